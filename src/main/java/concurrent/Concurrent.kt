/*
 * Small interfaces and a factory for futures. A completer sets the value, a resolver attaches the
 * completer, and ResultFactory wraps a value as an already-done AsyncResult.
 */
package concurrent

import futures.AsyncResult

/** Completes a future from outside. */
interface Completer {
    fun set(value: Any?): Boolean
}

/** Attaches a completer to a new future; the returned object tags the future. */
interface FutureResolver {
    fun attachCompleter(completer: Completer): Any
}

/** Builds finished results. */
object ResultFactory {
    /** A result that is already done with [value]. */
    @JvmStatic
    fun of(value: Any?): AsyncResult = AsyncResult(value)
}
