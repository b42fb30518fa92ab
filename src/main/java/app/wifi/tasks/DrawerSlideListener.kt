package app.wifi.tasks

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import ads.AppOpenAdState
import app.util.AdTracker
import util.ViewHelpers
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

/**
 * Shows the banner while the drawer is opening and calls updateBannerAd otherwise. Direction comes
 * from comparing each offset with the previous one.
 */
class DrawerSlideListener(private val activity: MainActivity) : DrawerLayout.DrawerListener {

    private var lastOffset = 0f
    private var adStateObserver: Observer<Boolean>? = null

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // An offset equal to the last one is neither opening nor closing, so it takes the
        // updateBannerAd path.
        val opening = slideOffset > lastOffset
        val closing = slideOffset < lastOffset

        // Without stored preferences the flag counts as enabled; a missing key counts as disabled.
        val appOpenAdFlag = (AdTracker.prefs?.getLong("OnResume_AppOpenAd", 0L) ?: 1L).toInt()

        // When the flag is 1, the same show/update choice runs from a visibility observer instead
        // of directly. Both observer branches act alike. The previous event's observer is removed,
        // so only this event's choice runs on later visibility changes.
        if (appOpenAdFlag == 1) {
            adStateObserver?.let { AppOpenAdState.adState.removeObserver(it) }
            adStateObserver = Observer<Boolean> { visible ->
                if (visible) {
                    if (opening) {
                        ViewHelpers.show(activity.binding.bannerAdView)
                    } else {
                        activity.updateBannerAd()
                    }
                } else if (opening) {
                    ViewHelpers.show(activity.binding.bannerAdView)
                } else {
                    activity.updateBannerAd()
                }
            }.also { AppOpenAdState.adState.observe(activity, it) }
        } else if (opening) {
            ViewHelpers.show(activity.binding.bannerAdView)
        } else {
            activity.updateBannerAd()
        }

        // Stored only after the comparison, so the next event compares against this one.
        lastOffset = slideOffset
    }

    override fun onDrawerStateChanged(newState: Int) {}
    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
}
