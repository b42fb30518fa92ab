package app.qrscan

import app.scan.ScanSession
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The coroutine the scanner launches when it is ready: runs resetFlag for its session.
class ResetFlagContinuation(private val owner: ScanSession?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetFlag(owner)(scope)
}

// Suspend block that clears the busy flag of the session's frame analyzer.
fun resetFlag(owner: ScanSession?): suspend CoroutineScope.() -> Unit = {
    val analyzer = owner?.analyzer
    if (analyzer != null) {
        // This is reached only when the session has an analyzer. Without one there is nothing to
        // reset.
        analyzer.busy = false
    }
}
