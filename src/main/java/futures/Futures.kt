/*
 * Provides callback interfaces and a small chaining scheme over plain values: FutureChain holds a
 * source value, and FutureHelpers runs each step and each callback on a given executor.
 */
package futures

import concurrent.Completer
import java.util.concurrent.Executor

/** Told when a future succeeds or fails. */
interface FutureCallback {
    fun onSuccess(result: Any?)
    fun onFailure(t: Throwable)
}

/** Told when an operation succeeds or fails. */
interface ActionListener {
    fun onSuccess(result: Any?)
    fun onError(e: Throwable?)
}

/** A future over a list of futures; completed through its completer. */
class ListFuture {
    @JvmField
    var resultCompleter: Completer? = null
}

/** A result that may already be done. */
class AsyncResult(@JvmField val value: Any?) {
    /**
     * Always true, because the value is set at construction and nothing is ever pending.
     */
    val isDone: Boolean get() = true
}

/** A future whose steps can be chained. */
class FutureChain(@JvmField var source: Any?) {
    companion object {
        /**
         * Returns a FutureChain unchanged, so wrapping twice does not nest; anything else, null
         * included, gets a new chain.
         */
        @JvmStatic
        fun from(future: Any?): FutureChain = if (future is FutureChain) future else FutureChain(future)
    }
}

/** Chains futures: each step runs on [executor] with the previous value. */
object FutureHelpers {
    @JvmStatic
    fun transformAsync(input: FutureChain, function: (Any?) -> Any?, executor: Executor): FutureChain {
        // The new chain is returned before the step runs on an asynchronous executor, so its
        // source reads null until then; with a direct executor such as Runnable::run it is filled
        // before return.
        val output = FutureChain(null)
        executor.execute { output.source = function(input.source) }
        return output
    }

    @JvmStatic
    fun addCallback(future: FutureChain, callback: FutureCallback, executor: Executor) {
        // Only onSuccess is called, with the source as it reads when the task runs.
        executor.execute { callback.onSuccess(future.source) }
    }
}
