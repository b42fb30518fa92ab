// Stand-in for Google Mobile Ads: AdView (banner); fetches nothing, answers loadAd through its AdListener (see StandIn).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /** Answers on the main looper: an empty grey "Ad" banner (onAdLoaded) or "No fill." (onAdFailedToLoad). */
    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (StandIn.fills()) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setTextColor(Color.BLACK);
                label.setGravity(Gravity.CENTER);
                label.setBackgroundColor(Color.LTGRAY);
                // A missing size falls back to wrap-content, where the real loadAd throws if the
                // size or unit ID is unset.
                int h = adSize == null ? LayoutParams.WRAP_CONTENT : adSize.getHeightInPixels(getContext());
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, h));
                // The impression is reported on load even off screen; the real SDK waits until the
                // ad is shown.
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                }
            } else if (listener != null) {
                listener.onAdFailedToLoad(StandIn.noFill());
            }
        });
    }

    public void pause() {}
    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
