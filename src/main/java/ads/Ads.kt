/*
 * Loads and shows an app-open ad when a screen resumes, after gates checked in order: first the
 * caller's flag and an ad already showing, then the AppStateStore flag, then the stored
 * OnResume_AppOpenAd setting. AppOpenAdState.adState turns true only once the ad appears. It goes
 * back to false on dismissal, on failure to show and on failure to load.
 */
package ads

import android.app.Activity
import app.util.AdTracker
import appstate.AppStateStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

object Ads {
    /**
     * Shows an app-open ad when the screen resumes, if OnResume_AppOpenAd is on (null prefs count as on,
     * a missing key as off) and none is on screen already. AppOpenAdState.adState follows the ad.
     */
    fun onActivityResume(activity: Activity, showAppOpen: Boolean) {
        if (!showAppOpen || AppOpenAdState.adState.value == true) return
        // Coming back from system settings skips one app-open ad.
        if (!AppStateStore.isEnabled(activity)) return AppStateStore.setEnabled(activity, true)
        // Only a stored 1 enables it; 0 or any other number returns without loading.
        if ((AdTracker.prefs?.getLong("OnResume_AppOpenAd", 0L) ?: 1L).toInt() != 1) return
        AppOpenAd.load(activity, activity.getString(R.string.app_open_ad_id), AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // Loading is asynchronous, so the screen may be closing by now; the ad is then
                // dropped and adState is left as it was.
                if (activity.isFinishing || activity.isDestroyed) return
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        AppOpenAdState.adState.value = true
                    }

                    override fun onAdDismissedFullScreenContent() {
                        AppOpenAdState.adState.value = false
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        AppOpenAdState.adState.value = false
                    }
                }
                // Shown on the same activity that asked for it.
                ad.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AppOpenAdState.adState.value = false
            }
        })
    }
}
