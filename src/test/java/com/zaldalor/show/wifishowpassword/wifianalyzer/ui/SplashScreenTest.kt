/*
 * Checks the splash screen's routing and its interstitial gate. Each test marks the network ready
 * and clears the interstitial manager's flags, since that object outlives single tests. tapStart
 * builds the splash, taps its start button, drains the looper and returns the class of the
 * activity the splash asked to start, so two calls in a row show the first-run state being used
 * up. The interstitial tests set the first-run flag to false, a cap of 3 and a click timestamp,
 * then read isLoaded after setup to see whether a load was allowed.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import ads.AppPreferences
import ads.InterstitialAdManager
import android.os.Looper
import app.billing.NetworkMonitor
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    private val prefs = AppPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun online() {
        NetworkMonitor.networkReady = true
        InterstitialAdManager.isSuppressed = false
        InterstitialAdManager.isLoading = false
        InterstitialAdManager.isLoaded = false
    }

    private fun tapStart(): Class<*>? {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        splash.findViewById<android.view.View>(R.id.btn_get_started).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        // The class name is turned back into a Class so the result can be compared with class
        // literals; null means nothing was started.
        return shadowOf(splash).nextStartedActivity?.component?.className?.let { Class.forName(it) }
    }

    @Test
    fun firstRunOpensSliderThenMainActivity() {
        assertEquals(SliderScreens::class.java, tapStart())
        // The first tap uses up the first-run state, so the second splash goes straight to
        // MainActivity.
        assertEquals(MainActivity::class.java, tapStart())
    }

    @Test
    fun splashInterstitialOnlyUnderTheClickCapAfterFirstRun() {
        prefs.putBoolean("is_first_time", false)
        prefs.putLong(3L, "Interstitial_CTR")
        // A timestamp of now keeps the click window open; with 3 of 3 clicks used, no ad may load.
        prefs.putLong(System.currentTimeMillis(), "current_time_millis_interstitial_ad")
        prefs.putInt(3, "interstitial_ad_click_count")
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(InterstitialAdManager.isLoaded)

        // One click below the cap, the same setup must load the ad.
        prefs.putInt(2, "interstitial_ad_click_count")
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(InterstitialAdManager.isLoaded)
    }

    @Test
    fun capIsResetOnceTheClickWindowHasPassed() {
        prefs.putBoolean("is_first_time", false)
        prefs.putLong(3L, "Interstitial_CTR")
        prefs.putInt(3, "interstitial_ad_click_count")
        // A stamp of 0 lies far outside any click window, so setup resets the count from 3 to 0
        // and then loads the ad.
        prefs.putLong(0L, "current_time_millis_interstitial_ad")
        Robolectric.buildActivity(SplashScreen::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, prefs.getInt("interstitial_ad_click_count"))
        assertTrue(InterstitialAdManager.isLoaded)
    }
}
