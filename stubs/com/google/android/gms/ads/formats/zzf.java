// Stand-in for Google Mobile Ads: formats.zzf (custom template ad loaded listener).
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbgr;

public interface zzf {
    void zzc(zzbgr ad);
}
