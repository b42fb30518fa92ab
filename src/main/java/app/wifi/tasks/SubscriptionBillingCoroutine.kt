/*
 * Suspends on the activity's Play Billing client to fetch product details for the given query,
 * returning the result that holds the billing response and any product details found.
 */
package app.wifi.tasks

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

class SubscriptionBillingCoroutine(
    private val activity: SubscriptionActivity,
    private val params: QueryProductDetailsParams,
) {

    suspend fun run(): ProductDetailsResult {
        val client = activity.billingClient
        return client.queryProductDetails(params)
    }
}
