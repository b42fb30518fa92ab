/*
 * Runs one purchase request through the activity's billing client and reports every outcome to a
 * single MultiTaskCallback built for this purchase. Three guards run in order: client readiness, a
 * non-empty purchase token, then subscriptionsSupported. The first one that fails logs an event
 * with its response code, passes that code to the callback and returns. When all three pass, a
 * BillingRetryRunnable is handed to executeWithTimeout with a 30000L limit, a
 * BillingTimeoutCallback and the client's handler. If that call returns null, the client's
 * timeoutResult is logged and delivered instead.
 */
package app.wifi.tasks

import android.text.TextUtils
import app.callbacks.MultiTaskCallback
import billing.BillingEventFactory
import billing.BillingRequestParams
import billing.BillingResponseCodes
import billing.BillingRetryRunnable
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import handlers.BillingTimeoutCallback

class AcknowledgePurchaseCoroutine(
    private val activity: SubscriptionActivity,
    private val purchaseParams: BillingRequestParams,
    private val purchase: Purchase
) {

    operator fun invoke() {

        val billingClientInstance = activity.billingClient
        val paramsRef = purchaseParams
        // The runnable and the timeout callback both receive this same instance, so every path
        // reports to one listener.
        val callback = MultiTaskCallback(17, activity, purchase)

        if (!billingClientInstance.isReady()) {
            callback.onPurchaseUpdated(
                BillingResponseCodes.NOT_READY.apply {
                    billingClientInstance.eventLogger.logEvent(
                        BillingEventFactory.createEvent(2, 3, this)
                    )
                }
            )
            return
        }

        // TextUtils.isEmpty is true for both null and "", so a missing token stops here before
        // anything is scheduled.
        if (TextUtils.isEmpty(paramsRef.purchaseToken)) {
            zzb.zzk("BillingClient", "Please provide a valid purchase token.")
            callback.onPurchaseUpdated(
                BillingResponseCodes.INVALID_PURCHASE_TOKEN.apply {
                    billingClientInstance.eventLogger.logEvent(
                        BillingEventFactory.createEvent(26, 3, this)
                    )
                }
            )
            return
        }

        if (!billingClientInstance.subscriptionsSupported) {
            callback.onPurchaseUpdated(
                BillingResponseCodes.FEATURE_NOT_SUPPORTED.apply {
                    billingClientInstance.eventLogger.logEvent(
                        BillingEventFactory.createEvent(27, 3, this)
                    )
                }
            )
            return
        }

        val executedFuture = billingClientInstance.executeWithTimeout(
            BillingRetryRunnable(
                /* receiver = */ billingClientInstance,
                /* args = */ paramsRef,
                /* callback = */ callback,
                /* tag = */ 4
            ),
            30000L,
            BillingTimeoutCallback(
                /* arg1  = */ billingClientInstance,
                /* arg2 = */ callback,
                /* purpose = */ 18
            ),
            billingClientInstance.handler()
        )

        // A null future is the only case handled here; a non-null one leaves reporting to the
        // runnable or the timeout callback.
        if (executedFuture == null) {
            val errorCode = billingClientInstance.timeoutResult()
            billingClientInstance.eventLogger.logEvent(
                BillingEventFactory.createEvent(25, 3, errorCode)
            )
            callback.onPurchaseUpdated(errorCode)
        }
    }
}
