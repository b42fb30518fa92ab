// Stand-in for Play Billing KTX's internal deferred (com.android.billingclient:billing-ktx): the deferred a suspend billing call waits on.
package concurrency

import kotlinx.coroutines.CompletableDeferred

object BillingScopeProvider {
    fun newDeferred(): CompletableDeferred<Any> = CompletableDeferred()
}
