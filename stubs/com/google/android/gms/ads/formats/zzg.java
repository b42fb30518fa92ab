// Stand-in for Google Mobile Ads: formats.zzg (custom template ad click listener).
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbgr;

public interface zzg {
    void zzb(zzbgr ad, String assetName);
}
