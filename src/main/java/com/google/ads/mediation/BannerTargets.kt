package com.google.ads.mediation

import ads.ActivityAdapterHolder
import base.BaseActivity

// The screen's ad prefs, where util.AdClickHelper counts banner clicks.
internal val BaseActivity.adManager: ActivityAdapterHolder
    get() = billingPrefs()
