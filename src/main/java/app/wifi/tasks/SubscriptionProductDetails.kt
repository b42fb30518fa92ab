/*
 * Suspends on the billing client's Kotlin queryProductDetails extension until the product query
 * returns. It hands that result back unchanged.
 */
package app.wifi.tasks

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

suspend fun subscriptionProductDetails(
    activity: SubscriptionActivity,
    params: QueryProductDetailsParams,
): Any {
    // The result is untyped, so callers must cast it themselves.
    return activity.billingClient.queryProductDetails(params)
}
