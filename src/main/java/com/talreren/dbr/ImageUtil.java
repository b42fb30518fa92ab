/*
 * Converts an ImageData buffer into an Android ARGB_8888 or RGBA_F16 Bitmap, picking a converter
 * by the numeric format field. ImgToBitmap is the single entry point, and each private converter
 * wraps or rebuilds the pixel bytes and copies them into a new Bitmap with copyPixelsFromBuffer,
 * which reads pixels in row order. Packed one-bit rows are expanded to opaque black or white
 * pixels, three-byte pixels gain an alpha byte, and the YUV path runs the RenderScript intrinsic
 * with the Application obtained by reflection. No state is kept between calls.
 */
package com.talreren.dbr;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

class ImageUtil {

    public ImageUtil() {}

    /**
     * Returns null for a null argument and for any format not listed below, while formats 4, 5, 8
     * and 11 throw with code -10007 instead. A converter may itself return null when the bytes are
     * missing.
     */
    public static Bitmap ImgToBitmap(ImageData imageData) throws BarcodeReaderException {
        if (imageData == null)
            return null;

        switch (imageData.format)
        {
            case 0:
            case 1:
                return binaryImgDataToBitmap(imageData);

            case 2:
            case 3:
                return yuvToBitmap(imageData);

            case 7:
            case 10:
                return argb32ToBitmap(imageData);

            case 9:
                return argb64ToBitmap(imageData);

            case 6:
                return rgb24ToBitmap(imageData, true);
            case 12:
                return rgb24ToBitmap(imageData, false);

            case 4:
            case 5:
            case 8:
            case 11:
                throw new BarcodeReaderException(-10007, "This Format is not support yet");

        }

        return null;
    }

    private static Bitmap argb32ToBitmap(ImageData imageData) {
        if (imageData == null || imageData.bytes == null)
            return null;

        // Width comes from the stride at four bytes per pixel, e.g. a stride of 400 gives 100
        // columns, so any row padding becomes extra columns rather than being skipped.
        Bitmap bitmap = Bitmap.createBitmap(imageData.stride/4, imageData.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData.bytes));

        return bitmap;
    }

    private static Bitmap argb64ToBitmap(ImageData imageData) {
        if (imageData == null || imageData.bytes == null)
            return null;

        // RGBA_F16 exists only from Android O, so on older releases this converter returns null
        // instead of a bitmap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap bitmap = Bitmap.createBitmap(imageData.stride / 8, imageData.height, Bitmap.Config.RGBA_F16);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData.bytes));
            return  bitmap;
        }

        return null;
    }

    // Obtains the current Application through the hidden ActivityThread API
    private static Application getApplication() {
        Application application = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Field initialApplication = activityThread.getDeclaredField("mInitialApplication");
            Method method = activityThread.getMethod("currentActivityThread");
            // currentActivityThread is static, so invoke takes a null receiver.
            Object activityThreadInstance = method.invoke(null, null);
            initialApplication.setAccessible(true);
            application = (Application) initialApplication.get(activityThreadInstance);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | InvocationTargetException e) {
            // Any reflection failure is printed and null is returned, which yuvToBitmap then
            // passes to RenderScript.create.
            e.printStackTrace();
        }
        return application;
    }

    private static Bitmap binaryImgDataToBitmap(ImageData imageData) {
        if (imageData == null || imageData.bytes == null)
            return null;

        Bitmap bitmap = Bitmap.createBitmap(imageData.width, imageData.height, Bitmap.Config.ARGB_8888);
        // The bitmap is sized by width, not stride, because binaryToArgb drops the padding bits at
        // the end of each row so the buffer holds exactly width*height pixels.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(binaryToArgb(imageData.bytes, imageData.width, imageData.height, imageData.stride)));
        return bitmap;
    }

    private static byte[] binaryToArgb(byte[] binaryData, int width, int height, int stride) {

        int bitVal = 0;
        boolean status = false;

        ByteBuffer buffer = ByteBuffer.allocate(height*width*4);

        // Walks every bit, most significant first, as one pixel: a set bit becomes 255 and a clear
        // bit 0 in each colour channel.
        for (int i = 0; i < binaryData.length; i++) {

            for (int j = 0; j < 8; j++) {
                bitVal = 1 << 7 - j;
                bitVal = binaryData[i] & bitVal;

                bitVal = bitVal == 0 ? 0 : 255;

                int totalByte = i * 32 + j * 4;
                // Positions are counted in output bytes, four per bit, so a full row is stride*32
                // and its visible part width*4. With width 10 and stride 2, byte i=1 bit j=1 gives
                // 36 % 64 = 36 < 40 and is kept as column 9, while j=2 gives 40 and is skipped as
                // padding.
                int totalStride = stride * 32;
                int totalWidth = width*4;

                // remove the stride part of binary array
                status = totalByte % totalStride < totalWidth;
                if (!status)
                    continue;

                // R, G and B take the bit's value and alpha is opaque, in ARGB_8888's memory order.
                bitVal = bitVal << 24 | bitVal << 16 | bitVal << 8 | 0xff;
                // putInt advances the buffer position, so kept pixels are appended one after
                // another and skipped padding bits leave no gap.
                buffer.putInt(bitVal);
            }

        }

        return buffer.array();
    }

    private static Bitmap rgb24ToBitmap(ImageData imageData, boolean isBgr) {
        if (imageData == null || imageData.bytes == null) {
            return null;
        }

        // As in the 32-bit path, width is the stride divided by the bytes per pixel, here three,
        // e.g. a stride of 300 gives 100 columns.
        int width = imageData.stride / 3;
        int height = imageData.height;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Convert the 3-byte pixels to 4-byte pixels with an opaque alpha
        byte[] tempData = rgbToArgb(imageData.bytes, isBgr);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(tempData));

        return bitmap;
    }

    private static byte[] rgbToArgb(byte[] data, boolean isBgr) {
        // Source pixel i at bytes 3i to 3i+2 is written to bytes 4i to 4i+3 of the result.
        byte[] result = new byte[data.length * 12];

        for (int i = 0; i < data.length / 3; i++) {

            // For BGR input the first and third bytes swap so the result is always R, G, B, A,
            // while RGB input keeps its order.
            if (isBgr) {
                result[i * 4] = data[i * 3 + 2];     // R
                result[i * 4 + 1] = data[i * 3 + 1]; // G
                result[i * 4 + 2] = data[i * 3 + 0]; // B
            } else {
                result[i * 4 + 2] = data[i * 3 + 2]; // B
                result[i * 4 + 1] = data[i * 3 + 1]; // G
                result[i * 4] = data[i * 3 + 0];     // R
            }

            result[i * 4 + 3] = (byte) 0xff;     // ALPHA
        }

        return result;
    }

    private static Bitmap yuvToBitmap(ImageData imageData) {
        // The RenderScript context is built from the reflected Application.
        RenderScript renderScript = RenderScript.create(getApplication());
        ScriptIntrinsicYuvToRGB yuvToRGB = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));

        // Input shorter than stride*height*3/2 - 1 bytes is padded with the value 127 up to that
        // length, e.g. stride 640 and height 480 need 460799 bytes. The padded copy replaces
        // imageData.bytes, so the caller's object is changed.
        if (imageData.bytes.length < imageData.stride * imageData.height * 3 / 2 - 1){
            byte[] gray = new byte[imageData.stride * imageData.height * 3 / 2 - 1 - imageData.bytes.length];
            Arrays.fill(gray, (byte)127);
            byte[] temp = new byte[imageData.stride * imageData.height * 3 / 2 - 1];
            System.arraycopy(imageData.bytes, 0, temp, 0, imageData.bytes.length);
            System.arraycopy(gray, 0, temp, imageData.bytes.length, gray.length);

            imageData.bytes = temp;
        }
        // The input is a flat one-dimensional byte allocation sized to the possibly padded data,
        // while the output is a width by height RGBA grid.
        Type.Builder yuvType = new Type.Builder(renderScript, Element.U8(renderScript)).setX(imageData.bytes.length);
        Allocation in = Allocation.createTyped(renderScript, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbaType = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(imageData.width).setY(imageData.height);
        Allocation out = Allocation.createTyped(renderScript, rgbaType.create(), Allocation.USAGE_SCRIPT);

        in.copyFrom(imageData.bytes);

        yuvToRGB.setInput(in);
        // forEach runs the conversion over every cell of the output allocation, which is then
        // copied into a new bitmap of the same size.
        yuvToRGB.forEach(out);

        Bitmap bmpout = Bitmap.createBitmap(imageData.width, imageData.height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        // Destroying the context frees its script and allocations too.
        renderScript.destroy();

        return bmpout;
    }
}
