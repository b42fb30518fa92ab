/*
 * Drives the password generator and Wi-Fi list screens under Robolectric to check when banner and
 * interstitial ads appear and how ad clicks are counted against a cap. Every test starts from
 * cleared preferences. Both password-generator ad flags are set to 1, both CTR caps to 3, the
 * interstitial manager is reset to idle and the network is marked ready, so the tests can run in
 * any order. The open helper builds the screen and replays an online network status before it
 * drains the main looper. Click counts and timestamps are then read back through AppPreferences
 * under the same keys the screens write.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import ads.AppPreferences
import ads.InterstitialAdManager
import android.os.Looper
import android.view.View
import app.billing.NetworkMonitor
import app.util.AdTracker
import app.wifi.callbacks.UiCallback
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Screen ads: the banner and interstitial flags, the click caps with their time window, and the click counters. */
@RunWith(RobolectricTestRunner::class)
class ScreenAdsTest {
    /**
     * setUp clears these shared preferences before every test, so counters and click timestamps
     * written by one test never reach the next.
     */
    private val prefs = AppPreferences(RuntimeEnvironment.getApplication())
    /**
     * Holds the flag store found at construction, so tearDown can put the same object back after a
     * test sets AdTracker.prefs to null or edits it.
     */
    private val store = AdTracker.prefs

    @Before
    fun setUp() {
        // Pending main-looper work is drained before the clear, so tasks left by an earlier test
        // cannot write into the fresh preferences.
        ShadowLooper.idleMainLooper()
        prefs.sharedPreferences.edit().clear().commit()
        // A flag of 1 turns the ad on. With a cap of 3, a click count of 3 already hides the ad,
        // which the first test relies on.
        AdTracker.putLong(1L, "PasswordGenerator_BannerAd")
        AdTracker.putLong(1L, "PasswordGenerator_InterstitialAd")
        prefs.putLong(3L, "Banner_CTR")
        prefs.putLong(3L, "Interstitial_CTR")
        // InterstitialAdManager is a process-wide object, so its loading, loaded and suppressed
        // flags and its cached ad must be reset. Otherwise an ad loaded by a previous test would
        // still be held here.
        InterstitialAdManager.apply { isLoading = false; isLoaded = false; isSuppressed = false; interstitialAd = null }
        NetworkMonitor.networkReady = true
    }

    @After
    fun tearDown() {
        AdTracker.prefs = store
        // Only noFillGoesOnWithoutAd sets this property; clearing it here keeps ads filling for
        // the other tests.
        System.clearProperty("wifianalyzer.ads.fill")
    }

    private fun open(): GeneratePsdActivity {
        // The live data is set before the activity is built, so the screen's observer receives
        // online as soon as it subscribes.
        NetworkMonitor.networkLiveData.value = true
        val activity = Robolectric.buildActivity(GeneratePsdActivity::class.java).setup().get()
        // Online is reported through a UiCallback bound to the new activity, then the looper is
        // idled, so ad loading that waits for connectivity finishes before the views are read.
        UiCallback(activity, 18).onNetworkStatus(true)
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun bannerShowsWhileFlagOnAndBelowCapAndCountsClicks() {
        val banner = open().binding.bannerAd
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner container holds the AdView as its first child. Calling its listener's
        // onAdClicked stands in for a user tap.
        val adView = banner.getChildAt(0) as AdView
        adView.adListener!!.onAdClicked()
        assertEquals(1, prefs.getInt("banner_ad_click_count"))
        // The click also records a timestamp; the 5000 ms bound only checks that the stamp was
        // written during this test.
        assertTrue(System.currentTimeMillis() - prefs.getLong("current_time_millis_banner_ad") < 5000)

        // With the count at the cap of 3, a freshly opened screen must hide the banner.
        prefs.putInt(3, "banner_ad_click_count")
        assertEquals(View.GONE, open().binding.bannerAd.visibility)
    }

    /** A null flag store counts as on, a missing key as off. */
    @Test
    fun flagRuleNullStoreOnMissingKeyOff() {
        AdTracker.prefs = null
        assertEquals(View.VISIBLE, open().binding.bannerAd.visibility)
        AdTracker.prefs = store
        store!!.edit().remove("PasswordGenerator_BannerAd").commit()
        assertEquals(View.GONE, open().binding.bannerAd.visibility)
    }

    @Test
    fun interstitialShownBelowCapCountsClicksAndIsHeldBackAtCap() {
        val activity = open()
        val text = activity.binding.generatedPasswordTv
        val before = text.text.toString()
        activity.binding.passwordGeneratorButton.performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // The interstitial loads through posted tasks, so the looper is stepped one task at a
        // time, at most 20 times, until the manager holds an ad. The !! on the next line fails if
        // no ad ever arrived.
        repeat(20) { if (InterstitialAdManager.interstitialAd == null) looper.runOneTask() }
        InterstitialAdManager.interstitialAd!!.fullScreenContentCallback!!.onAdClicked()
        assertEquals(1, prefs.getInt("interstitial_ad_click_count"))
        ShadowLooper.idleMainLooper()
        // The click still generates a password after the ad flow: the text differs from what was
        // shown before.
        assertNotEquals(before, text.text.toString())

        // At the cap, the next click must start no ad load, yet the password is still regenerated.
        prefs.putInt(3, "interstitial_ad_click_count")
        val atCap = text.text.toString()
        activity.binding.passwordGeneratorButton.performClick()
        assertFalse(InterstitialAdManager.isLoading)
        assertNotEquals(atCap, text.text.toString())
    }

    @Test
    fun noFillGoesOnWithoutAd() {
        // With fill turned off, the banner stays hidden and a click generates a password without
        // leaving a load in progress.
        System.setProperty("wifianalyzer.ads.fill", "false")
        val activity = open()
        assertEquals(View.GONE, activity.binding.bannerAd.visibility)
        val before = activity.binding.generatedPasswordTv.text.toString()
        activity.binding.passwordGeneratorButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(InterstitialAdManager.isLoading)
        assertNotEquals(before, activity.binding.generatedPasswordTv.text.toString())
    }

    @Test
    fun bannerCapHoldsUntilTheClickWindowHasPassed() {
        // The Wi-Fi list screen reads its own flag key, so that key is turned on separately from
        // the password-generator flags.
        AdTracker.putLong(1L, "WifiList_Bottom_BannerAd")
        prefs.putInt(3, "banner_ad_click_count")
        // A click stamp of now puts the 3 clicks inside the window, so the banner must stay hidden
        // and the count must stay at 3.
        prefs.putLong(System.currentTimeMillis(), "current_time_millis_banner_ad")
        val list = Robolectric.buildActivity(AvailableWifiListActivity::class.java).setup()
        assertEquals(View.GONE, list.get().binding.bannerAd.visibility)
        assertEquals(3, prefs.getInt("banner_ad_click_count"))

        // Moving the stamp back by a full CLICK_WINDOW_MILLIS makes the window count as passed.
        // The next resume resets the count to 0, and the resume after it shows the banner because
        // the count is below the cap.
        prefs.putLong(System.currentTimeMillis() - AdTracker.CLICK_WINDOW_MILLIS, "current_time_millis_banner_ad")
        list.pause().resume()
        assertEquals(0, prefs.getInt("banner_ad_click_count"))
        list.pause().resume()
        assertEquals(View.VISIBLE, list.get().binding.bannerAd.visibility)
        list.close()   // a resumed screen would keep observing the process-wide network state in later tests
    }
}
