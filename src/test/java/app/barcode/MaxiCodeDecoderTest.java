/*
 * Tests MaxiCodeDecoder on synthetic mode 4 symbols built straight from codewords. mode4Codewords
 * encodes the text with Reed-Solomon check codewords, and render places each codeword bit at its
 * module centre in a bitmap. The tests then decode the result clean, with correctable damage, with
 * too much damage and with an invalid mode.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import maxicode.MaxiCodeTables;

import org.junit.Test;

public class MaxiCodeDecoderTest {
    /**
     * Each of the 30 columns spans W / 30 = 4 pixels, and each of the 33 rows spans H / 33 = 4
     * pixels.
     */
    private static final int W = 120;
    private static final int H = 132;

    /** Mode 4 codewords: the message in code set A, padded, with the primary and both secondary EC blocks. */
    private static int[] mode4Codewords(String text) {
        int[] cw = new int[144];
        cw[0] = 4;
        String setA = MaxiCodeTables.CHARSET[0];
        // Unused message positions get the pad symbol's index in set A; every text character must
        // be in set A, since indexOf gives -1 for any other.
        int pad = setA.indexOf('\uFFFC');
        for (int i = 1; i < 10 + 84; i++) {
            int k = i - 1;
            int value = k < text.length() ? setA.indexOf(text.charAt(k)) : pad;
            // Indices 1..9 fill the rest of the 10 primary codewords, and the other 84 go to
            // cw[20..103], leaving cw[10..19] for primary check codewords.
            cw[i < 10 ? i : i + 10] = value;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(cw, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, cw, 0, 20);
        for (int parity = 0; parity < 2; parity++) {
            int[] block = new int[62];
            // The secondary data is interleaved: parity 0 takes the even positions from 20 and
            // parity 1 the odd ones, 42 data codewords each, and each block's 20 check codewords
            // are written back up to cw[143].
            for (int k = 0; k < 42; k++) block[k] = cw[20 + parity + 2 * k];
            rs.encode(block, 20);
            for (int k = 0; k < 62; k++) cw[20 + parity + 2 * k] = block[k];
        }
        return cw;
    }

    /** One pixel per set module, at the module's centre in the hexagonal 30x33 grid, plus two corners framing the symbol. */
    private static BinaryBitmap render(int[] cw) {
        BitMatrix matrix = new BitMatrix(W, H);
        matrix.set(0, 0);
        matrix.set(W - 1, H - 1);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int b = MaxiCodeTables.MODULE_POSITIONS[y][x];
                // Bit b is bit 5 - b % 6 of codeword b / 6, most significant first; entries below
                // 0 are skipped.
                if (b >= 0 && ((cw[b / 6] >> (5 - b % 6)) & 1) != 0) {
                    // Odd rows shift half a module right: for y = 1 and x = 29, the sum 60 + 3480
                    // + 60 = 3600 gives 120, which is clamped to 119.
                    int col = Math.min(((y & 1) * (W >> 1) + W * x + (W >> 1)) / 30, W - 1);
                    int row = Math.min((H * y + (H >> 1)) / 33, H - 1);
                    matrix.set(col, row);
                }
            }
        }
        // The 1x1 source only satisfies the constructor, because the overridden Binarizer hands
        // out the matrix directly.
        LuminanceSource source = new RGBLuminanceSource(1, 1, new int[] {0});
        return new BinaryBitmap(new Binarizer(source) {
            @Override
            public BitArray getBlackRow(int y, BitArray row) {
                return matrix.getRow(y, row);
            }

            @Override
            public BitMatrix getBlackMatrix() {
                return matrix;
            }

            @Override
            public Binarizer createBinarizer(LuminanceSource s) {
                return this;
            }
        });
    }

    @Test
    public void decodesMode4SymbolAndCorrectsDamagedCodewords() throws Exception {
        int[] cw = mode4Codewords("WIFI 42");
        Result clean = new MaxiCodeDecoder().decode(render(cw));
        assertEquals("WIFI 42", clean.getText());
        assertEquals(BarcodeFormat.MAXICODE, clean.getBarcodeFormat());
        assertEquals("4", clean.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        assertEquals(0, clean.getResultMetadata().get(ResultMetadataType.ERRORS_CORRECTED));

        // This puts one error in the primary block and one in each interleaved secondary block
        // (cw[30] even, cw[31] odd), so each block stays within its correction limit.
        cw[3] ^= 0x15;
        cw[30] ^= 0x3F;
        cw[31] ^= 0x01;
        Result repaired = new MaxiCodeDecoder().decode(render(cw));
        assertEquals("WIFI 42", repaired.getText());
        assertEquals(3, repaired.getResultMetadata().get(ResultMetadataType.ERRORS_CORRECTED));
    }

    @Test(expected = ChecksumException.class)
    public void tooManyErrorsInThePrimaryMessageFail() throws Exception {
        int[] cw = mode4Codewords("WIFI 42");
        // Six damaged primary codewords exceed the five errors that 10 check codewords can
        // correct.
        for (int i = 0; i < 6; i++) cw[i] ^= 0x2A;
        new MaxiCodeDecoder().decode(render(cw));
    }

    @Test
    public void modeOutsideTwoToFiveIsAFormatError() throws Exception {
        int[] cw = mode4Codewords("WIFI 42");
        // The primary check codewords are recomputed for mode 7, so the primary block is valid and
        // the expected failure comes from the mode value, not from a checksum.
        cw[0] = 7;
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(cw, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, cw, 0, 20);
        try {
            new MaxiCodeDecoder().decode(render(cw));
            // An AssertionError is not a FormatException, so it escapes the catch and fails the
            // test if decoding succeeds.
            assertTrue("expected FormatException", false);
        } catch (com.google.zxing.FormatException expected) {
            // mode 7 is refused
        }
    }
}
