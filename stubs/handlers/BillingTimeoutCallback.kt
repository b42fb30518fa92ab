// Stand-in for Play Billing's internal acknowledge timeout (com.android.billingclient:billing): reports the timeout result to the waiting callback.
package handlers

import app.callbacks.MultiTaskCallback
import billing.BillingEventFactory
import billing.BillingResponseCodes
import com.android.billingclient.api.BillingClientImpl

class BillingTimeoutCallback(
    private val client: BillingClientImpl,
    private val callback: MultiTaskCallback,
    private val reason: Int
) : Runnable {
    override fun run() {
        val result = BillingResponseCodes.j
        client.eventLogger.logEvent(BillingEventFactory.createEvent(reason, 3, result))
        callback.onPurchaseUpdated(result)
    }
}
