// Stand-in for Google Mobile Ads: NativeAd (the stand-in's ads are empty: a plain headline and button text, no media).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract MediaContent getMediaContent();
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
        public abstract double getScale();
    }

    /**
     * Every getter returns a fixed value and destroy does nothing, whereas a Google Mobile Ads
     * NativeAd carries the loaded ad's own assets and media.
     */
    static final class Empty extends NativeAd {
        @Override public String getHeadline() { return "Ad"; }
        @Override public String getBody() { return null; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public void destroy() {}

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override public boolean hasVideoContent() { return false; }
                @Override public float getAspectRatio() { return 0f; }
            };
        }
    }

    /** The stand-in's empty native ad (used by AdLoader). */
    public static NativeAd standInEmpty() { return new Empty(); }
}
