package com.google.ads.mediation

import ads.AppPreferences
import base.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout

// The screen's ad prefs, where util.AdClickHelper counts banner clicks.
internal val BaseActivity.adManager: AppPreferences
    get() = billingPrefs()

// ShimmerFrameLayout's stop as the listener calls it.
internal fun ShimmerFrameLayout.c() = stopShimmer()
