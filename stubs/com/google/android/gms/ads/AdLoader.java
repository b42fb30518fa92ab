// Stand-in for Google Mobile Ads: AdLoader for native ads; answers through its listeners (see StandIn).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    AdLoader(Builder builder) { this.builder = builder; }

    public boolean isLoading() { return loading; }

    /**
     * Unlike the SDK, which fetches an ad from the network, this stub sends no request; whether
     * the listeners see a fill depends only on StandIn.fills.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            if (StandIn.fills()) {
                if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(NativeAd.standInEmpty());
                if (builder.adListener != null) builder.adListener.onAdLoaded();
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(StandIn.noFill());
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
