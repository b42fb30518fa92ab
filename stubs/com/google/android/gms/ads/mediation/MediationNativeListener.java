// Stand-in for Google Mobile Ads: mediation.MediationNativeListener (events an adapter reports to the mediation layer).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.internal.ads.zzbgr;

/**
 * Unlike the SDK interface, this stub omits onVideoEnd and the int-code onAdFailedToLoad.
 */
public interface MediationNativeListener {
    void onAdClicked(MediationNativeAdapter adapter);
    void onAdClosed(MediationNativeAdapter adapter);
    void onAdFailedToLoad(MediationNativeAdapter adapter, AdError error);
    void onAdImpression(MediationNativeAdapter adapter);
    void onAdLoaded(MediationNativeAdapter adapter, UnifiedNativeAdMapper mapper);
    void onAdOpened(MediationNativeAdapter adapter);
    void zzd(MediationNativeAdapter adapter, zzbgr ad);
    void zze(MediationNativeAdapter adapter, zzbgr ad, String assetName);
}
