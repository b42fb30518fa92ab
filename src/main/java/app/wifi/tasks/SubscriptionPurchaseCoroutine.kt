package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import billing.BillingRequestParams
import billing.queryDetails

class SubscriptionPurchaseCoroutine(private val activity: SubscriptionActivity, private val productParams: BillingRequestParams) {
    /**
     * Suspends while product details are queried with the activity's billing client, and returns
     * the raw result.
     */
    suspend operator fun invoke(): Any? {
        val billingClient = activity.billingClient
        return queryDetails(billingClient, productParams)
    }
}
