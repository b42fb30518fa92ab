package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

class SubscriptionPurchaseCoroutine(private val activity: SubscriptionActivity, private val productParams: QueryPurchasesParams) {
    /**
     * Suspends while the purchases are queried with the activity's billing client, and returns
     * the raw result.
     */
    suspend operator fun invoke(): Any? {
        val billingClient = activity.billingClient
        return billingClient.queryPurchasesAsync(productParams)
    }
}
