/*
 * A deferred-job contract and an executor factory. Each directExecutor call makes a new executor,
 * and a task's exception propagates to the caller.
 */
package runtime

import java.util.concurrent.Executor

/** A job whose result can be awaited. */
interface DeferredJob {
    fun invokeOnCompletion(handler: (Throwable?) -> Unit): Any
    fun getCompleted(): Any?
}

/** Executors. */
object ExecutorProvider {
    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = Executor { it.run() }
}
