/*
 * Drives MultiTaskCallback for one purchase on a live SubscriptionActivity, first with a failed
 * and then with a successful BillingResult. It checks the progress dialog, the stored purchase
 * record and the restart intent.
 */
package app.callbacks

import android.app.ProgressDialog
import android.content.Intent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MultiTaskCallbackTest {
    // Destroyed after the test, so its observer leaves the process-wide NetworkMonitor.networkLiveData.
    private val controller = Robolectric.buildActivity(SubscriptionActivity::class.java)

    @After
    fun close() = controller.close()

    @Test
    fun onlyAnAcknowledgedPurchaseUnlocksAndRestartsTheApp() {
        val activity = controller.setup().get()
        val started = shadowOf(activity)
        // Drains the activities started during setup, so later nextStartedActivity calls see only
        // what the callback starts.
        while (started.nextStartedActivity != null) Unit
        // The purchaseTime 1234 here is what PURCHASE_TIME must hold after success.
        val purchase = Purchase("""{"productId":"monthly","purchaseTime":1234,"purchaseToken":"t"}""", "")
        activity.selectedPeriod = "monthly"
        activity.progressDialog = ProgressDialog(activity).also { it.show() }

        // A non-zero response code (6) hides the dialog but stores nothing and starts no activity.
        MultiTaskCallback(17, activity, purchase).onPurchaseUpdated(BillingResult(6))
        assertFalse(activity.progressDialog!!.isShowing)
        assertFalse(activity.preferences.getBoolean("IS_APP_PURCHASED"))
        assertNull(started.nextStartedActivity)

        activity.progressDialog!!.show()
        // Response code 0 stores the purchase flag, type and time and restarts the app.
        MultiTaskCallback(17, activity, purchase).onPurchaseUpdated(BillingResult(0))
        assertFalse(activity.progressDialog!!.isShowing)
        assertTrue(activity.preferences.getBoolean("IS_APP_PURCHASED"))
        assertEquals("monthly", activity.preferences.sharedPreferences.getString("PURCHASE_TYPE", ""))
        assertEquals(1234L, activity.preferences.getLong("PURCHASE_TIME"))
        val restart = started.nextStartedActivity
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking checks only that both task flags are set and allows any others.
        assertEquals(flags, restart.flags and flags)
        // The restart must target the component of the package's launch intent.
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component, restart.component)
    }
}
