/*
 * Runs StartupTask on MainApplication with a test purchase in the billing client and waits for the
 * purchase to be recorded. It then runs the task again and checks that the ad flags are zeroed.
 */
package app.di

import ads.AppPreferences
import android.os.Looper
import app.util.AdTracker
import com.android.billingclient.api.BillingClientImpl
import com.zaldalor.show.wifishowpassword.wifianalyzer.MainApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTaskTest {
    @After
    fun clearPurchase() = BillingClientImpl.setTestPurchase(null)

    /** Billing records the purchase in the app prefs; the next start zeroes the flags the screens read. */
    @Test
    fun recordedPurchaseSwitchesAdFlagsOffForTheScreens() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Stored as 1 first, so reading 0 later proves that the second start overwrote it.
        AdTracker.putLong(1L, "HomeScreen_Banner_Ad")
        BillingClientImpl.setTestPurchase(
            """{"productId":"monthly","purchaseTime":${System.currentTimeMillis()},"purchaseToken":"t"}"""
        )
        // runBlocking returns only after coroutines launched in its scope have finished.
        runBlocking { StartupTask(this, app).run() }
        val deadline = System.currentTimeMillis() + 5000
        // The purchase reaches preferences through main-looper work, so the loop idles the looper
        // every 20 ms for up to 5 s.
        while (!app.preferences.value.getBoolean("IS_APP_PURCHASED") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppPreferences(app).getBoolean("IS_APP_PURCHASED"))

        runBlocking { StartupTask(this, app).run() }
        // The default of 1 makes a missing key fail too; only a stored 0 passes.
        assertEquals(0L, AdTracker.prefs!!.getLong("HomeScreen_Banner_Ad", 1L))
        assertEquals(0L, AdTracker.prefs!!.getLong("QRCode_Banner_Ad", 1L))
        assertEquals(0L, AdTracker.prefs!!.getLong("Splash_Interstitial_Ad", 1L))
    }
}
