package com.google.ads.mediation

import ads.AppPreferences
import base.BaseActivity

// The screen's ad prefs, where util.AdClickHelper counts banner clicks.
internal val BaseActivity.adManager: AppPreferences
    get() = billingPrefs()
