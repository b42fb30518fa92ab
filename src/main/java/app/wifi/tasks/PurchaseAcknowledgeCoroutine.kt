/*
 * Hands the purchase to the activity's acknowledgePurchase from a coroutine, and returns once that
 * call returns.
 */
package app.wifi.tasks

import com.android.billingclient.api.Purchase
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

suspend fun purchaseAcknowledgeCoroutine(
    activity: SubscriptionActivity,
    purchase: Purchase,
) {
    activity.acknowledgePurchase(purchase)
    val TAG = activity.logTag
    val purchaseState = purchase.purchaseState
}
