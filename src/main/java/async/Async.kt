/*
 * Dispatcher and resumption contracts for coroutine work, plus the route that failed coroutines
 * take.
 */
package async

import kotlinx.coroutines.CoroutineExceptionHandler
import schedulers.CoroutineDispatcherType
import kotlin.coroutines.CoroutineContext

/** A dispatcher that may want work handed back to it. */
abstract class TaskDispatcher : CoroutineDispatcherType() {
    abstract fun isDispatchNeeded(): Boolean
    abstract fun dispatch(worker: Any, block: Runnable)
}

/** Hands uncaught coroutine failures to the context's handler. */
object ExceptionHandling {
    @JvmStatic
    fun handle(context: CoroutineContext, exception: Throwable) {
        // A CoroutineExceptionHandler in the context takes precedence, and the thread's handler is
        // used only when the context has none.
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
        } else {
            val thread = Thread.currentThread()
            // The safe call means nothing is reported when the thread returns no handler.
            thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}

/** A suspended task that resumes with a value without a further dispatch. */
interface ResumableTask {
    fun resumeOn(dispatcher: Any, value: Any?)
}
