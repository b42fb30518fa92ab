/*
 * Handles billing-connection setup for two kinds of caller, chosen by `id`. With id 0, `reference`
 * must be a BillingManager, and a successful setup launches its queryPurchases in the manager's
 * scope. With any other id, `reference` must be a SubscriptionActivity, and
 * SubscriptionSetupCoroutine runs in the activity's lifecycleScope. A setup that does not return
 * OK does nothing.
 */
package app.billing

import androidx.lifecycle.lifecycleScope

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

import app.wifi.tasks.SubscriptionSetupCoroutine

import kotlinx.coroutines.launch

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingResultListener(
    val reference: Any,
    val id: Int
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when(id) {
            0 -> {
                // Casts without checking, so passing id 0 with anything other than a
                // BillingManager throws ClassCastException.
                val manager = reference as BillingManager
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    manager.scope.value.launch {
                        manager.queryPurchases()
                    }
                }
            }
            else -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val activity = reference as SubscriptionActivity
                    // Tied to the activity's lifecycle, so destroying the activity cancels the
                    // setup coroutine.
                    activity.lifecycleScope.launch { SubscriptionSetupCoroutine(activity)() }
                }
            }
        }
    }

    /**
     * A lost connection is not retried or reported.
     */
    override fun onBillingServiceDisconnected() {
    }
}
