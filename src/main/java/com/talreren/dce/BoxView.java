/*
 * An overlay view that strokes a rectangle over the camera preview. setAspectRatio feeds its
 * measured size through DCECameraView.fit, and reSetboxview places the box in view pixels and
 * redraws it. Size changes go to a single listener, and getBox hands out the live Rect that onDraw
 * paints, not a copy.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The scan-region box drawn over the preview.
 */
public class BoxView extends View {
    public interface SizeChangedListener {
        void onSizeChanged(BoxView boxView, int w, int h);
    }

    private final Paint paint = new Paint();
    private final Rect box = new Rect();
    private SizeChangedListener listener;
    private int ratioWidth;
    private int ratioHeight;

    public BoxView(Context context) {
        super(context);
        // The box is drawn as a green 4-pixel outline with no fill.
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    /** Places the box, in this view's pixels. */
    public void reSetboxview(int left, int top, int right, int bottom) {
        box.set(left, top, right, bottom);
        // invalidate schedules onDraw, so the new box appears on the next frame.
        invalidate();
    }

    Rect getBox() {
        // The caller gets the field itself, so edits to it change what the next draw paints.
        return box;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super.onMeasure set; the ratio stays 0 by 0 until setAspectRatio
        // is called.
        int[] size = DCECameraView.fit(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), ratioWidth, ratioHeight);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the most recently set listener hears about the change.
        if (listener != null) {
            listener.onSizeChanged(this, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Rect is empty, so nothing is drawn until reSetboxview gives the box positive width
        // and height.
        if (!box.isEmpty()) {
            canvas.drawRect(box, paint);
        }
    }
}
