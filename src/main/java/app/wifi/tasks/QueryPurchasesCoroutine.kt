/*
 * Queries purchases through the activity's billing client and suspends until a result arrives. A
 * fresh deferred is wrapped in a TypedDelegate, and that wrapper is the one completion point
 * shared by the retry runnable, the timeout task and both failure branches here. If the client is
 * not ready, or executeWithTimeout returns null, the matching code is logged and the wrapper is
 * completed at once with that code and the purchase token. Otherwise completing it is left to the
 * runnable or the timeout task.
 */
package app.wifi.tasks

import app.compat.TypedDelegate
import billing.BillingEventFactory
import billing.BillingRequestParams
import billing.BillingResponseCodes
import billing.BillingRetryRunnable
import billing.BillingTimeoutTask
import concurrency.BillingScopeProvider
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

class QueryPurchasesCoroutine(
    private val activity: SubscriptionActivity,
    private val purchaseParams: BillingRequestParams
) {

    suspend operator fun invoke(): Any {

        val billingClientRef = activity.billingClient
        // Every path must complete this deferred through deferredWrapper, or the await at the end
        // keeps the caller suspended.
        val deferred = BillingScopeProvider.newDeferred()
        val deferredWrapper = TypedDelegate(deferred, 22)
        val paramsHolder = purchaseParams

        if (!billingClientRef.isReady()) {
            val result = BillingResponseCodes.NOT_READY
            billingClientRef.eventLogger.logEvent(
                BillingEventFactory.createEvent(
                    2,
                    4,
                    result
                )
            )
            // The not-ready branch never calls executeWithTimeout, so no runnable or timeout task
            // can complete the deferred a second time.
            deferredWrapper.completeDeferred(
                result,
                paramsHolder.purchaseToken
            )

            // If execution times out → log timeout event + complete
        } else if (billingClientRef
                .executeWithTimeout(
                    BillingRetryRunnable(
                        /* receiver = */ billingClientRef,
                        /* args = */ paramsHolder,
                        /* callback = */ deferredWrapper,
                        /* tag = */ 1
                    ),
                    30000L,
                    BillingTimeoutTask(
                        billingClientRef,
                        deferredWrapper,
                        paramsHolder
                    ),
                    billingClientRef.handler()
                ) == null
        ) {
            val result = billingClientRef.timeoutResult()
            billingClientRef.eventLogger.logEvent(
                BillingEventFactory.createEvent(
                    25,
                    4,
                    result
                )
            )
            deferredWrapper.completeDeferred(
                result,
                paramsHolder.purchaseToken
            )
        }

        // Await final billing operation result
        return deferred.await()
    }
}
