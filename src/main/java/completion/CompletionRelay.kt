/*
 * A completion handler for job. A null cause passes the job's result to completer, a
 * CancellationException cancels it, and any other throwable completes it exceptionally.
 */
package completion

import resolver.FutureCompleter
import runtime.DeferredJob
import java.util.concurrent.CancellationException

/** Passes the outcome of [job] to [completer]. */
class CompletionRelay(@JvmField val kind: Int, @JvmField val completer: FutureCompleter, @JvmField val job: DeferredJob) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set(job.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
