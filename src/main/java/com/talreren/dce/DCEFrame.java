/*
 * Carries one frame's bytes, geometry, crop state, filter quality and orientation. Most access is
 * through getters and setters that store the given references without copying. The copy
 * constructor is the one place data is duplicated: it clones the arrays and the crop Rect so the
 * copy is independent. isInDarkEnvironment reads only the first plane, stepping 8 pixels in each
 * direction.
 */
package com.talreren.dce;

import android.graphics.Rect;

/**
 * One camera frame: the image bytes (NV21 when pixelFormat is 3), its size, strides and crop state.
 */
public class DCEFrame {
    private byte[] imageData;
    private int width;
    private int height;
    private int[] strides;
    private int pixelFormat;
    private int frameId;
    private boolean isCropped;
    private Rect cropRegion;
    private int quality = 2;
    private int orientation;

    public DCEFrame(byte[] imageData, int width, int height, int[] strides, int pixelFormat, int frameId) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.strides = strides;
        this.pixelFormat = pixelFormat;
        this.frameId = frameId;
    }

    /** A copy that keeps its own bytes, so the next camera frame does not overwrite it. */
    public DCEFrame(DCEFrame frame) {
        // Both arrays are cloned because the main constructor stores references as given.
        this(frame.imageData == null ? null : frame.imageData.clone(), frame.width, frame.height,
                frame.strides == null ? null : frame.strides.clone(), frame.pixelFormat, frame.frameId);
        isCropped = frame.isCropped;
        // Null stays null; otherwise a new Rect is made, so edits to one frame's crop region do
        // not reach the other.
        cropRegion = frame.cropRegion == null ? null : new Rect(frame.cropRegion);
        quality = frame.quality;
        orientation = frame.orientation;
    }

    /**
     * These getters and setters hand out and keep the same array and Rect objects, so a caller
     * that changes them changes the frame.
     */
    public byte[] getImageData() { return imageData; }
    public void setImageData(byte[] imageData) { this.imageData = imageData; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int[] getStrides() { return strides; }
    public void setStrides(int[] strides) { this.strides = strides; }
    public int getPixelFormat() { return pixelFormat; }
    public void setPixelFormat(int pixelFormat) { this.pixelFormat = pixelFormat; }
    public int getFrameId() { return frameId; }
    public void setFrameId(int frameId) { this.frameId = frameId; }
    public boolean getIsCropped() { return isCropped; }
    public void setIsCropped(boolean isCropped) { this.isCropped = isCropped; }
    public Rect getCropRegion() { return cropRegion; }
    public void setCropRegion(Rect cropRegion) { this.cropRegion = cropRegion; }
    /** 0 passed the frame filter, 1 filtered out, 2 not filtered. */
    public int getQuality() { return quality; }
    public void setQuality(int quality) { this.quality = quality; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }

    /** True when the mean luma of the Y plane (sampled every 8th pixel) is below 40 of 255. */
    public boolean isInDarkEnvironment() {
        // Missing data or a non-positive size counts as not dark.
        if (imageData == null || width <= 0 || height <= 0) {
            return false;
        }
        // Rows advance by the first stride when it is positive, else by width, because padded rows
        // are longer than the image. With stride 672, pixel (8,16) is at 16*672+8 = 10760.
        int stride = strides != null && strides.length > 0 && strides[0] > 0 ? strides[0] : width;
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += 8) {
            for (int x = 0; x < width; x += 8) {
                int i = y * stride + x;
                // break leaves only the current row. Later rows start further on and break at
                // once, so a short buffer just yields fewer samples.
                if (i >= imageData.length) {
                    break;
                }
                sum += imageData[i] & 0xff;
                count++;
            }
        }
        // Integer mean. A 640x480 frame gives 80*60 = 4800 samples, so a sum below 192000 counts
        // as dark.
        return count > 0 && sum / count < 40;
    }
}
