// Stand-in for Google Mobile Ads: formats.zzi (unified native ad loaded listener).
package com.google.android.gms.ads.formats;

public interface zzi {
    void zza(UnifiedNativeAd unifiedNativeAd);
}
