// Stand-in for Play Billing's internal service calls (com.android.billingclient:billing): the buy-intent call, the acknowledge/consume call and its timeout; they ask the stand-in client, which holds no purchase unless a test set one.
package billing

import android.os.Bundle
import app.callbacks.MultiTaskCallback
import app.compat.TypedDelegate
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import java.util.concurrent.Callable

/** Single-string request parameters: the purchase token of an acknowledge or consume call. */
class BillingRequestParams {
    var purchaseToken: String? = null
}

/** Asks the service for the intent that opens the purchase screen. */
class BuyIntentCall(
    private val client: BillingClientImpl,
    private val apiVersion: Int,
    private val productId: String,
    private val productType: String,
    private val params: BillingFlowParams?,
    private val extras: Bundle?
) : Callable<Bundle> {
    constructor(client: BillingClientImpl, productId: String, productType: String, apiVersion: Int) :
        this(client, apiVersion, productId, productType, null, null)

    /**
     * apiVersion, params and extras are ignored here: the bundle comes from
     * BillingClientImpl.buyIntent, whereas the library sends them to the Play billing service.
     */
    override fun call(): Bundle = client.buyIntent(productId, productType)
}

/**
 * Sends an acknowledge (tag 4, reported to a MultiTaskCallback) or consume (tag 1, completing a
 * TypedDelegate's deferred with the token) call for the token in args.
 */
class BillingRetryRunnable(
    private val receiver: BillingClientImpl,
    private val args: BillingRequestParams,
    private val callback: Any,
    private val tag: Int
) : Callable<Any?> {
    override fun call(): Any? {
        val result = receiver.ownedTokenResult(args.purchaseToken)
        when (tag) {
            1 -> (callback as TypedDelegate).completeDeferred(result, args.purchaseToken)
            else -> receiver.handler().post { (callback as MultiTaskCallback).onPurchaseUpdated(result) }
        }
        return null
    }
}

/** Completes a consume call's deferred with the timeout result. */
class BillingTimeoutTask(
    private val client: BillingClientImpl,
    private val callback: TypedDelegate,
    private val args: BillingRequestParams
) : Runnable {
    override fun run() {
        val result = BillingResponseCodes.j
        client.eventLogger.logEvent(BillingEventFactory.createEvent(24, 4, result))
        callback.completeDeferred(result, args.purchaseToken)
    }
}
