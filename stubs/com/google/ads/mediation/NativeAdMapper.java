// Stand-in for Google Mobile Ads: com.google.ads.mediation.NativeAdMapper (the adapter's unified native ad mapper).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public class NativeAdMapper extends UnifiedNativeAdMapper {
}
