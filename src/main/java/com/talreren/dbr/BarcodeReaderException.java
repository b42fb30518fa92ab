package com.talreren.dbr;

/**
 * This Exception is thrown by {@link BarcodeReader}
 *
 */
public class BarcodeReaderException extends Exception {
    /**
     * Default error code; only the constructors that take an errorCode replace it. The field is
     * package-private, so code in the same package can also read or change it directly.
     */
    int errorCode = -10000;

    /**
     * Constructs a new BarcodeReaderException with {@link #errorCode} = -10000.
     */
    public BarcodeReaderException() {
        // errorCode stays at -10000 and there is no detail message.
        super();
    }

    /**
     * Constructs a new BarcodeReaderException with the current stack trace
     * and the specified detail message.
     * @param errorCode Reference to the corresponding {@link com.talreren.dbr.ErrorCode} definition of the Barcode SDK.
     * @param detailMessage Detailed information about the error.
     */
    public BarcodeReaderException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a new BarcodeReaderException with the current stack trace,
     * the specified detail message and the specified cause.
     * @param errorCode Reference to the corresponding {@link com.talreren.dbr.ErrorCode} definition of the Barcode SDK.
     * @param detailMessage Detailed information about the error.
     * @param throwable Inner throwable object.
     */
    public BarcodeReaderException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }

    /**
     * Constructs a new BarcodeReaderException with {@link #errorCode} = -10000, the current stack trace
     * and the specified detail message.
     * @param detailMessage Detailed information about the error.
     */
    public BarcodeReaderException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new BarcodeReaderException with {@link #errorCode} = -10000, the current stack trace,
     * the specified detail message and the specified cause.
     * @param detailMessage Detailed information about the error.
     * @param throwable Inner throwable object.
     */
    public BarcodeReaderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     *
     * @return Reference to the corresponding {@link com.talreren.dbr.ErrorCode} definition of the Barcode SDK.
     */
    public int getErrorCode() {
        // Returns -10000 unless the exception was built with an explicit error code.
        return this.errorCode;
    }
}
