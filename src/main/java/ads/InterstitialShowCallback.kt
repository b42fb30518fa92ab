/*
 * Handles the interstitial's full-screen events. Clicks bump a stored counter and timestamp, while
 * dismissal and failure to show both clear InterstitialAdManager's ad and loaded flag before
 * running the caller's action.
 */
package ads

import actions.ActionWrapper
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The interstitial's show callback: a click is counted for the Interstitial_CTR cap, and once the ad is
 * dismissed or fails to show, the shared ad is dropped and the caller's action runs.
 */
class InterstitialShowCallback(private val activity: Activity, private val action: ActionWrapper) : FullScreenContentCallback() {
    override fun onAdClicked() {
        val prefs = AppPreferences(activity)
        // A counter that was never written reads 0, so the first click stores 1.
        prefs.putInt(prefs.getInt("interstitial_ad_click_count") + 1, "interstitial_ad_click_count")
        prefs.putLong(System.currentTimeMillis(), "current_time_millis_interstitial_ad")
    }

    override fun onAdDismissedFullScreenContent() {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isLoaded = false
        // Runs last, so anything the action starts already sees no loaded ad.
        action.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isLoaded = false
        action.invoke()
    }
}
