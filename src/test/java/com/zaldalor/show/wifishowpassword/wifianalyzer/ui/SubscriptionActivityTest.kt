/*
 * Exercises the subscription screen against a billing client whose purchase answer the test sets
 * through BillingClientImpl.setTestPurchase; null means no purchase, and tearDown restores null.
 * openLoaded builds the screen, reports online again and waits until the product list arrives. buy
 * selects a plan, taps subscribe and builds the ProxyBillingActivity that the billing flow starts.
 * The tests cover buying with no purchase held, the expiry of purchase history for each plan
 * length, and a held purchase that sets the premium flag and zeroes every ad flag.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.billing.NetworkMonitor
import app.util.AdTracker
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProxyBillingActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    /**
     * Every ad flag key the purchase test sets to 1 beforehand and expects to read back as 0 after
     * the purchase.
     */
    private val adFlags = listOf(
        "HomeScreen_Banner_Ad", "HomeScreen_Interstitial_Ad", "OnResume_AppOpenAd", "PasswordGenerator_BannerAd",
        "PasswordGenerator_InterstitialAd", "ShowPassword_Banner_Ad", "SpeedTest_Banner_Ad", "SpeedTest_InterstiatialAd",
        "Splash_AppOpenAd", "Splash_Interstitial_Ad", "Wifi_Signal_Bottom_Banner_Ad", "WifiInfo_Banner_Ad",
        "WifiList_Bottom_BannerAd", "QRCode_Banner_Ad"
    )

    @Before
    fun online() {
        NetworkMonitor.networkReady = true
        NetworkMonitor.networkLiveData.value = true
    }

    @After
    fun unpaid() = BillingClientImpl.setTestPurchase(null)

    /**
     * Drains the main looper and then checks the condition, up to 500 times with 10 ms sleeps in
     * between. It throws AssertionError if the condition never holds, which gives billing answers
     * from other threads time to post.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun openLoaded(): ActivityController<SubscriptionActivity> {
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The network state is process-wide: report it online again once the screen observes it.
        NetworkMonitor.networkLiveData.value = true
        // yearlyProducts becomes non-null once the product query has answered; buy then needs the
        // list to be non-empty.
        waitFor { activity.yearlyProducts != null }
        return controller
    }

    private fun buy(activity: SubscriptionActivity, plan: TextView) {
        assertTrue("plans listed", activity.yearlyProducts!!.isNotEmpty())
        assertTrue("buy button wired", activity.binding().btnSubscribe.hasOnClickListeners())
        plan.performClick()
        activity.binding().btnSubscribe.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, started.component!!.className)
        // Building the proxy activity from the started intent runs the billing flow through to its
        // purchase callback.
        Robolectric.buildActivity(ProxyBillingActivity::class.java, started).setup()
    }

    @Test
    fun eachPlanBoughtEndsUnpaid() {
        val activity = openLoaded().get()
        val binding = activity.binding()
        // Each plan button is paired with the period id the screen must store as selectedPeriod.
        for ((plan, id) in listOf(binding.btnMonthlySub to "monthly", binding.btnHalfYearSub to "sixmonth", binding.btnYearlySub to "yearly")) {
            // The toast is reset so the toast awaited next belongs to this purchase and not to the
            // previous loop turn.
            ShadowToast.reset()
            buy(activity, plan)
            assertEquals(id, activity.selectedPeriod)
            waitFor { ShadowToast.getLatestToast() != null }
            // With no test purchase set, every flow ends in the purchase_not_made toast and the
            // premium flag stays false.
            assertEquals(activity.getString(R.string.purchase_not_made), ShadowToast.getTextOfLatestToast())
        }
        assertFalse(activity.preferences.getBoolean("IS_APP_PURCHASED"))
    }

    @Test
    fun purchaseHistoryExpiresAfterThePlansPeriod() {
        val activity = openLoaded().get()
        val now = System.currentTimeMillis()
        val cases = listOf(
            Triple("monthly", 29L, true), Triple("monthly", 31L, false), Triple("sixmonth", 179L, true),
            Triple("sixmonth", 181L, false), Triple("yearly", 364L, true), Triple("yearly", 366L, false),
            Triple("lifetime", 1L, false)
        )
        for ((plan, age, active) in cases) {
            // Ages are in days. A monthly plan is active at 29 days and expired at 31; sixmonth
            // flips between 179 and 181 and yearly between 364 and 366. lifetime, which is not one
            // of the period ids, counts as inactive even at 1 day.
            val time = now - TimeUnit.DAYS.toMillis(age)
            BillingClientImpl.setTestPurchase("""{"productId":"$plan","purchaseTime":$time,"purchaseToken":"t-$plan"}""")
            // The stored purchase type and time are set to match the purchase the billing client
            // will report.
            activity.preferences.sharedPreferences.edit().putString("PURCHASE_TYPE", plan).commit()
            activity.preferences.putLong(time, "PURCHASE_TIME")
            // checkPurchaseHistory is called inside the activity's lifecycle scope, and the looper
            // is driven until that job completes.
            val job = activity.lifecycleScope.launch { activity.checkPurchaseHistory() }
            waitFor { job.isCompleted }
            assertEquals("$plan bought $age days ago", active, activity.preferences.getBoolean("IS_APP_PURCHASED"))
        }
        // When no purchase is reported, the history check must leave the premium flag false.
        BillingClientImpl.setTestPurchase(null)
        val job = activity.lifecycleScope.launch { activity.checkPurchaseHistory() }
        waitFor { job.isCompleted }
        assertFalse("no purchase held", activity.preferences.getBoolean("IS_APP_PURCHASED"))
    }

    @Test
    fun purchaseSetByTestMakesPremiumAndZeroesEveryAdFlag() {
        adFlags.forEach { AdTracker.putLong(1L, it) }
        // The client reports a six-month purchase timestamped now, so buying that plan must mark
        // the app purchased and store sixmonth as its type.
        BillingClientImpl.setTestPurchase(
            """{"productId":"sixmonth","purchaseTime":${System.currentTimeMillis()},"purchaseToken":"t1","acknowledged":false}"""
        )
        val controller = openLoaded()
        val activity = controller.get()
        buy(activity, activity.binding().btnHalfYearSub)
        waitFor { activity.preferences.getBoolean("IS_APP_PURCHASED") }
        assertEquals("sixmonth", activity.preferences.sharedPreferences.getString("PURCHASE_TYPE", ""))
        // The flags are checked after pause. Each key is read with a default of -1, so a missing
        // key fails the check just as a nonzero value does.
        controller.pause()
        adFlags.forEach { assertEquals(it, 0L, AdTracker.prefs!!.getLong(it, -1L)) }
        // A successful purchase shows no toast, unlike the not-made path.
        assertTrue(ShadowToast.getLatestToast() == null)
    }
}
