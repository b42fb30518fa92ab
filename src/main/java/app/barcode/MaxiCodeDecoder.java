/*
 * Reads a MaxiCode symbol from a binarized image that is expected to hold only the symbol. decode
 * finds the bounding box of every black pixel and samples a 30 by 33 offset grid inside it.
 * MaxiCodeTables.MODULE_POSITIONS gathers the modules into 144 six-bit codewords, which then go
 * through error correction. The mode in the first codeword picks the secondary correction layout,
 * how many codewords are kept and how the text is built. The text, the kept codewords, the
 * corrected-error count and the mode come back as a zxing Result.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import maxicode.MaxiCodeErrorCorrector;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import maxicode.MaxiCodeTables;

public final class MaxiCodeDecoder implements Reader {
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * One corrector is built with the reader and shared by every decode call on it.
     */
    public final MaxiCodeErrorCorrector decoder = new MaxiCodeErrorCorrector(15);

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // The two-argument form never reads hints, so passing null is accepted.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, ChecksumException, FormatException {
        BitMatrix centeredBitMatrix = image.getBlackMatrix();
        // Bounding box of all set modules
        int minX = centeredBitMatrix.getWidth();
        int minY = centeredBitMatrix.getHeight();
        // Max starts at -1 and min at the image size, so an all-white image leaves max below min.
        int maxX = -1;
        int maxY = -1;
        for (int row = 0; row < centeredBitMatrix.getHeight(); row++) {
            for (int word = 0; word < centeredBitMatrix.getRowSize(); word++) {
                // Rows are scanned one 32-bit word at a time, and a zero word means 32 white
                // pixels. Any stray black pixel outside the symbol widens the box and shifts every
                // later sample.
                int wordBits = centeredBitMatrix.getRow(row, null).getBitArray()[word];
                if (wordBits != 0) {
                    if (row < minY) {
                        minY = row;
                    }
                    if (row > maxY) {
                        maxY = row;
                    }
                    // Pixel x sits at bit x & 31 of word x / 32, so a word's first column is word
                    // * 32.
                    int wordStart = word * 32;
                    if (wordStart < minX) {
                        int bit = 0;
                        // Shifting left by 31 - bit keeps only bits 0 to bit, so the loop stops at
                        // the lowest set bit. For wordBits 8 it stops at bit 3, which gives column
                        // wordStart + 3.
                        while ((wordBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if (wordStart + bit < minX) {
                            minX = wordStart + bit;
                        }
                    }
                    if (wordStart + 31 > maxX) {
                        int bit = 31;
                        // The unsigned shift stays zero until bit reaches the highest set bit,
                        // which is the rightmost black column in this word.
                        while ((wordBits >>> bit) == 0) {
                            bit--;
                        }
                        if (wordStart + bit > maxX) {
                            maxX = wordStart + bit;
                        }
                    }
                }
            }
        }
        int[] enclosingRectangle = null;
        // With no black pixel, maxX is still -1, so no rectangle is built and NotFoundException is
        // thrown.
        if (maxX >= minX && maxY >= minY) {
            enclosingRectangle = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
        }
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        // Sample the 30x33 hexagonal module grid; odd rows are shifted by half a module
        int bytesPerLine = (30 + 31) / 32;
        int[] bits = new int[33 * bytesPerLine];
        for (int y = 0; y < 33; y++) {
            // Each row samples the middle of its 1/33 slice, clamped to the last pixel. For height
            // 66, row 0 reads y 1 and row 32 reads y 65.
            int yProportion = Math.min(((height * y) + (height >> 1)) / 33, height - 1);
            for (int x = 0; x < 30; x++) {
                int heightXBlockScaled = (width * x) + (width >> 1);
                // Odd rows add width / 2 before the division by 30, which moves the sample half a
                // module right. For width 60, x = 0 reads column 1 on even rows and column 2 on
                // odd rows, each plus left.
                if (centeredBitMatrix.get(Math.min((((y & 1) * (width >> 1)) + heightXBlockScaled) / 30, width - 1) + left, yProportion + top)) {
                    int offset = (y * bytesPerLine) + (x / 32);
                    bits[offset] = bits[offset] | (1 << (x & 31));
                }
            }
        }

        byte[] codewordBytes = new byte[144];
        for (int y = 0; y < 33; y++) {
            int[] rowMapping = MaxiCodeTables.MODULE_POSITIONS[y];
            for (int x = 0; x < 30; x++) {
                // Negative entries mark cells that feed no codeword bit, so those cells are
                // skipped.
                int b = rowMapping[x];
                if (b >= 0) {
                    int byteOffset = (y * bytesPerLine) + (x / 32);
                    boolean byteSet = ((bits[byteOffset] >>> (x & 31)) & 1) != 0;
                    if (byteSet) {
                        int j = b / 6;
                        // Bit b goes to codeword b / 6, and b % 6 == 0 is the top of six bits. For
                        // example, b = 13 sets the value 16 in codeword 2.
                        codewordBytes[j] = (byte) ((1 << (5 - (b % 6))) | codewordBytes[j]);
                    }
                }
            }
        }
        // Error correction of the primary message, then of the secondary message by mode
        int errorsCorrected = decoder.correctErrors(codewordBytes, 0, 10, 10, 0);
        // The mode is the low four bits of codeword 0, read after the first correction call has
        // run over it.
        int mode = codewordBytes[0] & 15;
        int totalBytes;
        switch (mode) {
            // Only modes 2 to 5 are decoded. Any other value throws FormatException before any
            // text is read.
            default:
                throw FormatException.getFormatInstance();
            case 2:
            case 3:
            case 4:
                errorsCorrected += decoder.correctErrors(codewordBytes, 20, 84, 40, 1) + decoder.correctErrors(codewordBytes, 20, 84, 40, 2);
                totalBytes = 94;
                break;
            case 5:
                errorsCorrected += decoder.correctErrors(codewordBytes, 20, 68, 56, 1) + decoder.correctErrors(codewordBytes, 20, 68, 56, 2);
                totalBytes = 78;
                break;
        }
        byte[] codewords = new byte[totalBytes];
        System.arraycopy(codewordBytes, 0, codewords, 0, 10);
        // Codewords 10 to 19 are dropped and the rest from index 20 are appended. That is 84 for
        // modes 2 to 4 and 68 for mode 5, giving 94 or 78 bytes.
        System.arraycopy(codewordBytes, 20, codewords, 10, codewords.length - 10);
        StringBuilder result = new StringBuilder(144);
        switch (mode) {
            case 2:
            case 3:
                String postcode;
                if (mode == 2) {
                    int postcodeNumeric = MaxiCodeTables.readValue(codewords, MaxiCodeTables.POSTCODE_FIELD);
                    int postcodeLength = MaxiCodeTables.readValue(codewords, MaxiCodeTables.POSTCODE_LENGTH_FIELD);
                    // A length above 10 would run past the ten-zero pattern in substring, so it is
                    // rejected first.
                    if (postcodeLength > 10) {
                        throw FormatException.getFormatInstance();
                    }
                    // The pattern has postcodeLength zeros, which pads the number to that many
                    // digits. For example, length 5 and value 1234 give 01234.
                    DecimalFormat df = new DecimalFormat("0000000000".substring(0, postcodeLength));
                    postcode = df.format((long) postcodeNumeric);
                } else {
                    StringBuilder postcodeBuilder = new StringBuilder(6);
                    byte[][] fields = MaxiCodeTables.SIX_CHAR_FIELDS;
                    for (int i = 0; i < 6; i++) {
                        byte[] field = fields[i];
                        // Each of the six field values is an index into the first CHARSET string.
                        postcodeBuilder.append(MaxiCodeTables.CHARSET[0].charAt(MaxiCodeTables.readValue(codewords, field)));
                    }
                    postcode = postcodeBuilder.toString();
                }
                // Country and service are zero-padded to three digits, so 7 becomes 007.
                NumberFormat threeDigits = new DecimalFormat("000");
                String country = threeDigits.format((long) MaxiCodeTables.readValue(codewords, MaxiCodeTables.COUNTRY_FIELD));
                String service = threeDigits.format((long) MaxiCodeTables.readValue(codewords, MaxiCodeTables.SERVICE_FIELD));
                // Text for modes 2 and 3 starts at codeword 10, after the structured fields, and
                // 10 + 84 reaches the end of the 94 codewords.
                result.append(MaxiCodeTables.readString(codewords, 10, 84));
                // If the text opens with this 7-character prefix, the fields go in at index 9, two
                // characters past it. Otherwise they lead the text. Each field is followed by the
                // ASCII group separator.
                if (result.toString().startsWith("[)>\u001e01\u001d")) {
                    result.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                } else {
                    result.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
                }
                break;
            case 4:
                // Modes 4 and 5 start at codeword 1, because codeword 0 holds the mode. 1 + 93 and
                // 1 + 77 end exactly at 94 and 78.
                result.append(MaxiCodeTables.readString(codewords, 1, 93));
                break;
            case 5:
                result.append(MaxiCodeTables.readString(codewords, 1, 77));
                break;
        }
        Result decoderResult = new Result(result.toString(), codewords, EMPTY_POINTS, BarcodeFormat.MAXICODE);
        // The count is the sum of the primary call and both secondary calls. The mode number is
        // reported as the error correction level.
        decoderResult.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
        String ecLevel = String.valueOf(mode);
        if (ecLevel != null) {
            decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return decoderResult;
    }
    @Override
    public void reset() {
    }
}
