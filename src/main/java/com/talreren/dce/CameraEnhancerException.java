/*
 * A checked exception carrying an int error code alongside its message or cause.
 */
package com.talreren.dce;

/**
 * This Exception is thrown by {@link CameraEnhancer}. errorCode 0 means success.
 */
public class CameraEnhancerException extends Exception {
    /**
     * Both constructors without a code leave it at -10000.
     */
    int errorCode = -10000;

    public CameraEnhancerException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public CameraEnhancerException(String detailMessage) {
        super(detailMessage);
    }

    public CameraEnhancerException(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
