/*
 * Contracts between a future and the code outside it: a resolver receives a completer and starts
 * the work that will complete the future.
 */
package resolver

/** Completes a future from outside. */
interface FutureCompleter {
    fun set(value: Any?): Boolean
    fun setException(t: Throwable): Boolean
    fun setCancelled(): Boolean
}

/** Starts the work of a new future and returns a tag describing it. */
interface FutureResolver {
    fun dispatch(i: FutureCompleter): Any?
}
