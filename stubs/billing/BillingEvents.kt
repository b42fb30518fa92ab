// Stand-in for Play Billing's internal event log (com.android.billingclient:billing): a failure event (reason, operation, result) and the logger that records it.
package billing

import android.util.Log
import com.android.billingclient.api.BillingResult

object BillingEventFactory {
    class Event(val reason: Int, val operation: Int, val result: BillingResult) {
        override fun toString(): String = "reason=$reason operation=$operation result=($result)"
    }

    @JvmStatic
    fun a(reason: Int, operation: Int, result: BillingResult): Event = Event(reason, operation, result)

    @JvmStatic
    fun createEvent(reason: Int, operation: Int, result: BillingResult): Event = a(reason, operation, result)
}

class BillingEventLogger {
    fun a(event: BillingEventFactory.Event) {
        Log.i("BillingLogger", event.toString())
    }

    fun logEvent(event: BillingEventFactory.Event) = a(event)
}
