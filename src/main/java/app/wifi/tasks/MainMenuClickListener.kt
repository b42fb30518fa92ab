/*
 * Routes clicks on the main screen's menu controls, with buttonIndex fixed at construction
 * choosing the action: opening screens, toggling the navigation drawer, launching view intents or
 * showing a rating dialog. Many actions pass through showInterstitialOr. It either shows an
 * interstitial whose follow-up goes to MainActivityProvider with a numeric index, or runs the
 * action directly. The ad gate reads a flag from AdTracker.prefs, the click limits on MainActivity
 * and the shared AdCounter.clickCount, so every instance counts against one counter. Indexes
 * outside 0 to 15 take the final branch.
 */
package app.wifi.tasks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import util.ViewHelpers
import com.google.android.material.navigation.NavigationView
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.ConnectedDevicesActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.LanguageActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import ads.InterstitialAdManager
import appstate.AppStateStore
import ads.AdCounter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rating.RatingDialogFragment
import app.billing.RatingStarClickListener
import app.util.AdTracker

class MainMenuClickListener(
    val activity: MainActivity,
    val buttonIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (buttonIndex) {
            0 -> showInterstitialOr(13) { activity.openCameraScreen() }
            // Runs MainRetryTask in a new coroutine scope on the main dispatcher, so the click
            // returns before the task finishes.
            1 -> CoroutineScope(Dispatchers.Main).launch { MainRetryTask(activity).run() }
            2 -> {
                activity.openWifiDetails(1)
            }

            3 -> {
                val drawerLayout: DrawerLayout = activity.binding.drawerLayout
                val navigationView: NavigationView = activity.binding.navigationView
                // Toggles the drawer: it closes with animation when open and opens otherwise.
                if (drawerLayout.isDrawerOpen(navigationView)) {
                    activity.binding.drawerLayout.closeDrawer(activity.binding.navigationView, true)
                } else {
                    activity.binding.drawerLayout.openDrawer(activity.binding.navigationView)
                }
            }

            4 -> ViewHelpers.openScreen(activity, SubscriptionActivity::class.java)
            5 -> ViewHelpers.openScreen(activity, LanguageActivity::class.java)
            6 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
                )
                // If no activity can handle the view intent, the exception is logged and a toast
                // is shown instead of letting it propagate.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    AdTracker.showToast(activity, "No application can handle this request. Please install a webbrowser")
                }
            }

            7 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://sites.google.com/view/sample-privacy/home")
                )
                try {
                    // These changes happen before the launch, so they stay in effect even when no
                    // handler is found and the catch branch runs.
                    activity.allowResumeAd = false
                    val bannerAdView: LinearLayout = activity.binding.bannerAdView
                    ViewHelpers.hide(bannerAdView)
                    activity.browserLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    AdTracker.showToast(activity, "No application can handle this request. Please install a webbrowser")
                }
            }

            8 -> {
                val ratingDialog = RatingDialogFragment(activity)
                // The dialog is shown first. The close control then gets index 0 and each star its
                // own number from 1 to 5 on RatingStarClickListener.
                ratingDialog.dialog.value.show()
                ratingDialog.binding.closeButton.setOnClickListener(RatingStarClickListener(ratingDialog, 0))
                ratingDialog.binding.star1.setOnClickListener(RatingStarClickListener(ratingDialog, 1))
                ratingDialog.binding.star2.setOnClickListener(RatingStarClickListener(ratingDialog, 2))
                ratingDialog.binding.star3.setOnClickListener(RatingStarClickListener(ratingDialog, 3))
                ratingDialog.binding.star4.setOnClickListener(RatingStarClickListener(ratingDialog, 4))
                ratingDialog.binding.star5.setOnClickListener(RatingStarClickListener(ratingDialog, 5))
            }

            9 -> showInterstitialOr(5) { ViewHelpers.openScreen(activity, GeneratePsdActivity::class.java) }
            10 -> showInterstitialOr(6) { activity.checkLocationAndWifi() }
            11 -> showInterstitialOr(7) { activity.openWifiDetails(1) }
            12 -> {
                // Cleared before the ad gate, so the flag is off whichever path runs, the
                // interstitial or the tether settings.
                AppStateStore.setEnabled(activity, false)
                showInterstitialOr(8) { activity.openTetherSettings() }
            }

            13 -> showInterstitialOr(9) { activity.openWifiDetails(2) }
            14 -> showInterstitialOr(10) { ViewHelpers.openScreen(activity, SpeedTestActivity::class.java) }
            15 -> showInterstitialOr(11) { activity.openRouterPage() }
            else -> showInterstitialOr(12) { ViewHelpers.openScreen(activity, ConnectedDevicesActivity::class.java) }
        }
    }

    // Shows an interstitial when it is enabled, below the click limit and due by the shared counter; otherwise runs the fallback
    private inline fun showInterstitialOr(callbackIndex: Int, fallback: () -> Unit) {
        // The conditions short-circuit, so the shared counter is incremented only when the flag is
        // 1 and the click limit is not reached. A null prefs object counts as 1 and a missing key
        // as 0. For example, with a threshold of 3 and the counter at 0, the first two qualifying
        // clicks run the fallback and the third shows the ad.
        if ((AdTracker.prefs?.getLong("HomeScreen_Interstitial_Ad", 0L) ?: 1L).toInt() == 1 &&
            activity.interstitialClickCount < activity.interstitialCtr &&
            ++AdCounter.clickCount >= MainActivity.getHomeInterstitialClickCount()
        ) {
            // Reset before showing, so the next interstitial needs another full run of qualifying
            // clicks.
            AdCounter.clickCount = 0
            // The fallback is not run here; the action continues through MainActivityProvider with
            // callbackIndex in the lambda passed to show.
            InterstitialAdManager.show(activity) { MainActivityProvider(activity, callbackIndex).runAction() }
        } else {
            fallback()
        }
    }
}
