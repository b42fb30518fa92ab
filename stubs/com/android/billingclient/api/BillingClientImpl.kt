// Stand-in for Play Billing's client (com.android.billingclient:billing): no store behind it. It answers unpaid: no purchases, no history, a purchase flow that ends without payment; only a test's own call to setTestPurchase puts a purchase in it. The short members (b(), c, d, e, f, h, i, k-p, t) are the ones the copied library code in SubscriptionActivity calls.
package com.android.billingclient.api

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import billing.BillingEventLogger
import billing.BillingResponseCodes
import com.google.android.gms.internal.play_billing.zzb
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class BillingClientImpl(context: Context, private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClient() {

    /** The bound billing service; b is the service itself. */
    class Connection {
        @JvmField var b: Any? = null
    }

    /** Library version. */
    @JvmField val b: String = "stand-in"
    /** Main-thread handler for listener calls. */
    @JvmField val c: Handler = Handler(Looper.getMainLooper())
    @JvmField val d = Connection()
    @JvmField val e: Context = context.applicationContext ?: context
    @JvmField val f = BillingEventLogger()
    /** Feature flags the service reports on connection: subscriptions, extra buy params, pending purchases, offer tokens, package names, multi-item, product details, alternative billing. */
    @JvmField var i = false
    @JvmField var k = false
    @JvmField var l = false
    @JvmField var m = false
    @JvmField var n = false
    @JvmField var o = false
    @JvmField var p = false
    @JvmField var t = false

    private val executor = Executors.newCachedThreadPool()

    val eventLogger: BillingEventLogger get() = f
    val subscriptionsSupported: Boolean get() = i

    /**
     * Connects at once with no service bound: it sets every feature flag except t and posts OK.
     * The library binds the Play billing service, whose setup can fail, and this stub never calls
     * onBillingServiceDisconnected.
     */
    override fun startConnection(listener: BillingClientStateListener) {
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
            return
        }
        d.b = this
        i = true; k = true; l = true; m = true; n = true; o = true; p = true
        c.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    override fun endConnection() {
        d.b = null
    }

    override fun isReady(): Boolean = d.b != null

    fun b(): Boolean = isReady()

    /** Hands a result of the purchase flow to the app's listener. */
    fun e(result: BillingResult) {
        c.post { purchasesUpdatedListener.onPurchasesUpdated(result, null) }
    }

    /** Runs a service call off the main thread; onTimeout runs if it has not finished in time. */
    fun h(call: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? {
        val future = try {
            executor.submit(call)
        } catch (error: Exception) {
            zzb.zzl("BillingClient", "Async task throws exception!", error)
            return null
        }
        handler.postDelayed({
            if (!future.isDone && !future.isCancelled) {
                future.cancel(true)
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!")
                onTimeout?.run()
            }
        }, (timeoutMillis * 0.95).toLong())
        return future
    }

    fun executeWithTimeout(call: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? =
        h(call, timeoutMillis, onTimeout, handler)

    fun handler(): Handler = c

    /** The result reported when a call cannot be sent. */
    fun timeoutResult(): BillingResult = if (isReady()) BillingResponseCodes.j else BillingResponseCodes.i

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady()) {
            c.post { listener.onProductDetailsResponse(BillingResponseCodes.i, emptyList()) }
            return
        }
        // The store lists each asked-for product with one offer; it knows no price.
        val details = params.productList.map { product ->
            val offer = JSONObject().put("offerIdToken", "offer:" + product.productId).put("pricingPhases", JSONArray())
            val json = JSONObject().put("productId", product.productId).put("type", product.productType)
                .put("subscriptionOfferDetails", JSONArray().put(offer))
            ProductDetails(json.toString())
        }
        // Every asked-for id gets details here, even an unknown one, unlike the library, which
        // lists only products the store has.
        c.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
        if (!isReady()) {
            c.post { listener.onPurchaseHistoryResponse(BillingResponseCodes.i, null) }
            return
        }
        // History and owned purchases both come only from the test purchase, matched on its type
        // field (subs when absent), whereas the library reads them from the user's account.
        val records = ownedJson(params.productType)?.let { listOf(PurchaseHistoryRecord(it, "")) } ?: emptyList()
        c.post { listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), records) }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady()) {
            c.post { listener.onQueryPurchasesResponse(BillingResponseCodes.i, emptyList()) }
            return
        }
        val purchases = ownedJson(params.productType)?.let { listOf(Purchase(it, "")) } ?: emptyList()
        c.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases) }
    }

    /** The service's answer to an acknowledge or consume call: only a held purchase's token is known. */
    fun ownedTokenResult(purchaseToken: String?): BillingResult {
        val owned = testPurchaseJson?.let { Purchase(it, "").purchaseToken }
        return if (owned != null && owned == purchaseToken) BillingResult(BillingResponseCode.OK)
        else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
    }

    /** The service's answer to a buy-intent call: an intent that opens the purchase screen. */
    fun buyIntent(productId: String, productType: String): Bundle {
        flowClient = this
        val intent = Intent(e, ProxyBillingActivity::class.java).putExtra("productId", productId)
            .putExtra("productType", productType)
        val bundle = Bundle()
        bundle.putInt("RESPONSE_CODE", BillingResponseCode.OK)
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        return bundle
    }

    private fun ownedJson(productType: String): String? =
        testPurchaseJson?.takeIf { JSONObject(it).optString("type", ProductType.SUBS) == productType }

    companion object {
        /** The client whose purchase flow is open. */
        @Volatile
        private var flowClient: BillingClientImpl? = null

        @Volatile
        private var testPurchaseJson: String? = null

        /**
         * Test hook: only a test calls this, to make the store hold one purchase (its JSON, e.g.
         * {"productId":"monthly","purchaseTime":..,"purchaseToken":".."}); null empties it again.
         */
        @JvmStatic
        fun setTestPurchase(json: String?) {
            testPurchaseJson = json
        }

        /** Ends the open purchase flow: unpaid unless a test set a purchase. */
        @JvmStatic
        fun finishPurchaseFlow() {
            val json = testPurchaseJson
            flowClient?.let { client ->
                flowClient = null
                client.c.post {
                    if (json == null) {
                        client.purchasesUpdatedListener.onPurchasesUpdated(
                            BillingResult(BillingResponseCode.USER_CANCELED, "No payment was made."), null
                        )
                    } else {
                        client.purchasesUpdatedListener.onPurchasesUpdated(
                            BillingResult(BillingResponseCode.OK), listOf(Purchase(json, ""))
                        )
                    }
                }
            }
        }
    }
}
