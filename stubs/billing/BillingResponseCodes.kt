// Stand-in for Play Billing's internal result constants (com.android.billingclient:billing), under the names the copied library code calls (short letters in SubscriptionActivity, readable names in the billing coroutines).
package billing

import com.android.billingclient.api.BillingResult

object BillingResponseCodes {
    /** Extra buy-intent parameters not supported. */
    @JvmField val e = BillingResult(-2, "Client does not support extra params.")
    /** Service disconnected: the client is not ready. */
    @JvmField val i = BillingResult(-1, "Service connection is disconnected.")
    /** Service timed out. */
    @JvmField val j = BillingResult(-3, "Timeout communicating with service.")
    /** Subscriptions not supported. */
    @JvmField val k = BillingResult(-2, "Client does not support subscriptions.")
    /** Multi-item purchases not supported. */
    @JvmField val m = BillingResult(-2, "Client does not support multi-item purchases.")
    /** Offer tokens not supported. */
    @JvmField val n = BillingResult(-2, "Play Store version installed does not support cross selling products.")
    /** ProductDetails not supported. */
    @JvmField val o = BillingResult(-2, "Client does not support ProductDetails.")
    /** Billing service unavailable. */
    @JvmField val q = BillingResult(-1, "Service connection is disconnected.")

    val NOT_READY: BillingResult get() = i
    val FEATURE_NOT_SUPPORTED: BillingResult get() = k
    val INVALID_PURCHASE_TOKEN = BillingResult(5, "Invalid purchase token.")

    @JvmStatic
    fun a(responseCode: Int, debugMessage: String): BillingResult = BillingResult(responseCode, debugMessage)
}
