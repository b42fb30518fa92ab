package app.qrscan

import app.scan.ScanSession
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Suspend block that clears the busy flag of the session's frame analyzer.
class ResetFlagContinuation(private val owner: ScanSession?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val analyzer = owner?.analyzer
        if (analyzer != null) {
            // This is reached only when the session has an analyzer. Without one there is nothing to
            // reset.
            analyzer.busy = false
        }
    }
}
