package app.wifi.tasks

import android.view.View
import ads.InterstitialAdManager
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import app.util.AdTracker

/**
 * Index 0 goes back; every other index resets the chart, behind an interstitial when it is
 * enabled.
 */
class SpeedTestClickListener(
    val activity: SpeedTestActivity,
    val callIndex: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (callIndex) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Missing preferences count as the ad being enabled.
                if ((AdTracker.prefs?.getLong("SpeedTest_InterstiatialAd", 0L) ?: 1L).toInt() == 1) {
                    // ViewHelpers.hide runs on the banner only on the ad path; without the ad, the chart
                    // resets at once.
                    ViewHelpers.hide(activity.binding.bannerAd)
                    InterstitialAdManager.loadAd(activity, SpeedTestGaugeCallback(activity, 1))
                } else {
                    activity.resetChart()
                }
            }
        }
    }
}
