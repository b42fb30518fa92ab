/*
 * Checks that ImageUtil.ImgToBitmap turns a one-row binary ImageData into opaque black and white
 * pixels.
 */
package com.talreren.dbr;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    /** A binary image: each byte holds 8 pixels, most significant bit first; a set bit is white. */
    @Test
    public void binaryImageBecomesOpaqueBlackAndWhite() throws Exception {
        ImageData image = new ImageData();
        // Only the top bit is set, so the row is one white pixel followed by seven black ones, and
        // stride 1 means one byte per row.
        image.bytes = new byte[] {(byte) 0b10000000};
        image.width = 8;
        image.height = 1;
        image.stride = 1;
        image.format = 0;
        Bitmap bitmap = ImageUtil.ImgToBitmap(image);
        // Four bytes per pixel for 8 pixels, of which only the first two pixels are compared.
        ByteBuffer pixels = ByteBuffer.allocate(8 * 4);
        bitmap.copyPixelsToBuffer(pixels);
        byte[] firstTwo = new byte[8];
        System.arraycopy(pixels.array(), 0, firstTwo, 0, 8);
        // In memory order R, G, B, A: white, then opaque black.
        assertArrayEquals(new byte[] {-1, -1, -1, -1, 0, 0, 0, -1}, firstTwo);
    }
}
