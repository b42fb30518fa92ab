/*
 * A TextureView that measures itself to the ratio set by setAspectRatio, using DCECameraView.fit.
 * Once a listener is given, its touches go to a GestureDetector.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * The camera preview: a TextureView that keeps the preview's aspect ratio and hands touches to a gesture listener.
 */
class DCETextureView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;
    private GestureDetector gestureDetector;

    DCETextureView(Context context) {
        super(context);
    }

    void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // requestLayout makes onMeasure run again with the new ratio. A side of 0 means fill the
        // parent.
        requestLayout();
    }

    void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        // Each call builds a new detector, replacing the previous listener.
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first; the fitted size then replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] size = DCECameraView.fit(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), ratioWidth, ratioHeight);
        setMeasuredDimension(size[0], size[1]);
    }
}
