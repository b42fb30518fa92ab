package async

import kotlinx.coroutines.CoroutineExceptionHandler
import schedulers.CoroutineDispatcherType
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/** A dispatcher that may want work handed back to it. */
abstract class TaskDispatcher : CoroutineDispatcherType() {
    abstract fun isDispatchNeeded(): Boolean
    abstract fun dispatch(worker: Any, block: Runnable)
}

/** The shared dispatchers. */
object Dispatchers {
    private val pool = Executors.newCachedThreadPool()

    /** Runs work on a shared pool of background threads. */
    @JvmField
    val defaultDispatcher: CoroutineDispatcherType = object : TaskDispatcher() {
        override fun isDispatchNeeded(): Boolean = true
        override fun dispatch(worker: Any, block: Runnable) = pool.execute(block)
    }
}

/** Hands uncaught coroutine failures to the context's handler. */
object ExceptionHandling {
    @JvmStatic
    fun handle(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
        } else {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}

/** A suspended task that resumes with a value without a further dispatch. */
interface ResumableTask {
    fun resumeOn(dispatcher: Any, value: Any?)
}
