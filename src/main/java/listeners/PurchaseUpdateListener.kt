/*
 * Handles Play Billing purchase results for the subscription screen.
 */
package listeners

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.wifi.tasks.purchaseAcknowledgeCoroutine
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import kotlinx.coroutines.launch

/**
 * The subscription screen's purchase listener: a bought purchase is acknowledged, any other
 * outcome is reported as not made.
 */
class PurchaseUpdateListener(private val activity: SubscriptionActivity, private val tag: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // An OK result with a null list still shows the toast, and so does any other response
        // code, such as a user cancel.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase gets its own acknowledge coroutine in the activity's lifecycle scope,
            // which is cancelled if the activity is destroyed; an OK result with an empty list
            // launches nothing and shows no toast.
            purchases.forEach { purchase ->
                activity.lifecycleScope.launch { purchaseAcknowledgeCoroutine(activity, purchase) }
            }
        } else {
            Toast.makeText(activity, R.string.purchase_not_made, Toast.LENGTH_SHORT).show()
        }
    }
}
