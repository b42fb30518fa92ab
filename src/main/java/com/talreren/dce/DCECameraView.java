/*
 * The constructor stacks the preview texture, an overlay canvas and the scan-region box full-size
 * in a FrameLayout. It adds a 48dp torch button near the bottom centre. The box and the torch
 * button start hidden and are shown through their setters. The torch change is posted to the
 * button's queue, so it runs on the view's UI thread. The static fit helper is shared with the
 * texture and canvas views, which use it to size themselves to the preview's aspect ratio.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldalor.show.wifishowpassword.wifianalyzer.R;

/**
 * The view that shows the camera preview, the scan-region box and the torch button; hand it to
 * {@link CameraEnhancer#setCameraView(DCECameraView)}.
 */
public class DCECameraView extends FrameLayout {
    final DCETextureView mTextureView;
    final DCECanvasView mCanvasView;
    final BoxView mScanRegionView;
    private final CustomizedBtnView mBtnTorch;
    Drawable imgTorchOpen;
    Drawable imgTorchClose;
    int mRotation;
    int mFacing;
    int mWidth;

    public DCECameraView(Context context) {
        this(context, null);
    }

    public DCECameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new DCETextureView(context);
        mCanvasView = new DCECanvasView(context);
        mScanRegionView = new BoxView(context);
        mBtnTorch = new CustomizedBtnView(context);
        imgTorchOpen = context.getDrawable(R.drawable.dce_torch_on);
        imgTorchClose = context.getDrawable(R.drawable.dce_torch_off);
        // Add order is draw order: the texture is at the bottom, then the canvas, then the box,
        // with the torch button on top.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mCanvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mScanRegionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 48dp in pixels. On a density-3 screen this is 144 px, which is also used as the bottom
        // margin.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LayoutParams torch = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        torch.bottomMargin = size;
        addView(mBtnTorch, torch);
        mBtnTorch.setBackground(imgTorchClose);
        mBtnTorch.setVisibility(GONE);
        mScanRegionView.setVisibility(GONE);
    }

    CustomizedBtnView getBtnTorch() {
        return mBtnTorch;
    }

    public void setTorchButtonVisible(boolean visible) {
        mBtnTorch.post(() -> mBtnTorch.setVisibility(visible ? VISIBLE : GONE));
    }

    /** Places the scan-region box; the sides are fractions (0..1) of the preview. */
    void setScanRegionView(float left, float top, float right, float bottom) throws CameraEnhancerException {
        // Rejects sides outside 0..1 and empty or inverted boxes. For example, left 0.5 with right
        // 0.5 throws.
        if (left < 0 || top < 0 || right > 1 || bottom > 1 || left >= right || top >= bottom) {
            throw new CameraEnhancerException(-10038, "The scan region is invalid.");
        }
        // Uses the box view's current size, which is 0 before its first layout, so then every side
        // becomes 0. On a 1000x2000 view, 0.1..0.9 maps to 100..900 across and 200..1800 down.
        int w = mScanRegionView.getWidth();
        int h = mScanRegionView.getHeight();
        mScanRegionView.reSetboxview((int) (left * w), (int) (top * h), (int) (right * w), (int) (bottom * h));
    }

    public void setScanRegionVisible(boolean visible) {
        mScanRegionView.setVisibility(visible ? VISIBLE : GONE);
    }

    View getScanRegionView() {
        return mScanRegionView;
    }

    /** The largest size within (maxW, maxH) with the ratio w:h; the whole size when no ratio is set. */
    static int[] fit(int maxW, int maxH, int w, int h) {
        // Any non-positive input leaves the bounds as given.
        if (w <= 0 || h <= 0 || maxW <= 0 || maxH <= 0) {
            return new int[]{maxW, maxH};
        }
        // Width is the limit when the full height would need more width. For 1080x1920 at 3:4,
        // 1920*3/4 = 1440 > 1080, so the result is 1080x1440.
        if (maxW < maxH * w / h) {
            return new int[]{maxW, maxW * h / w};
        }
        return new int[]{maxH * w / h, maxH};
    }
}
