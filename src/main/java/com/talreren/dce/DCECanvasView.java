/*
 * An overlay View that sizes itself to the preview's aspect ratio through DCECameraView.fit. It
 * also keeps a scale factor from preview pixels to its own pixels.
 */
package com.talreren.dce;

import android.content.Context;
import android.view.View;

/**
 * The layer over the preview that shows the blurred last frame while the camera closes.
 */
class DCECanvasView extends View {
    private int ratioWidth;
    private int ratioHeight;
    float previewScale = 1f;

    DCECanvasView(Context context) {
        super(context);
    }

    /** Scale from preview pixels to this view's pixels (the preview fills the view). */
    void calculatePreviewScale(int previewWidth, int previewHeight) {
        // Keeps the old scale when any size is zero, as before layout. With a 1080 px wide view
        // and a 1920x1080 preview, the smaller preview side is 1080, so the scale is 1.
        if (previewWidth > 0 && previewHeight > 0 && getWidth() > 0) {
            previewScale = (float) getWidth() / Math.min(previewWidth, previewHeight);
        }
    }

    void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // A ratio side of 0 makes fit return the full bounds.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first; the fitted size then replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] size = DCECameraView.fit(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), ratioWidth, ratioHeight);
        setMeasuredDimension(size[0], size[1]);
    }
}
