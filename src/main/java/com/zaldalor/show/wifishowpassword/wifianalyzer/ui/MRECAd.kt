/*
 * A single function that builds a new AdView on each call and starts its load. The AdView is
 * attached to the container only once it has loaded.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import ads.AppPreferences
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.util.AdTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import util.AdClickHelper

object MRECAd {
    /**
     * Loads a medium-rectangle ad into container under the same rule as the screen's banner
     * (HomeScreen_Banner_Ad on, banner clicks below Banner_CTR); otherwise, or on failure, the container is hidden.
     */
    fun loadInto(activity: Activity, container: ViewGroup) {
        val prefs = AppPreferences(activity)
        // A null AdTracker.prefs counts as on, while a missing key reads 0 and so counts as off.
        // With Banner_CTR 3, the ad stops once the stored click count reaches 3.
        if ((AdTracker.prefs?.getLong("HomeScreen_Banner_Ad", 0L) ?: 1L).toInt() != 1 ||
            prefs.getInt("banner_ad_click_count") >= prefs.getLong("Banner_CTR").toInt()
        ) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.mrec_ad_id)
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The load can finish after the activity is gone; the ad is then destroyed instead
                // of attached.
                if (activity.isFinishing || activity.isDestroyed) {
                    adView.destroy()
                    return
                }
                // Earlier views are cleared first, so repeated calls leave one ad in the
                // container.
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                container.visibility = View.GONE
            }

            override fun onAdClicked() {
                // The click is passed on with the same AppPreferences instance used for the check
                // above.
                AdClickHelper.onAdClicked(prefs)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
