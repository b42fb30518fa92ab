/*
 * Token plumbing that runs listener callbacks on a scheduled executor instead of the caller's
 * thread.
 */
package authtokens

import tokens.TokenCallback
import java.util.concurrent.ScheduledExecutorService

/** A source of auth tokens. */
interface TokenSource

/** Hands token results to [callback] on [executor]. */
class TokenListenerAdapter(@JvmField val executor: ScheduledExecutorService, @JvmField val callback: TokenCallback, @JvmField val kind: Int) {
    fun deliver(token: Any?) {
        // The callback runs later on the executor, never inline.
        executor.execute { callback.onSuccess(token) }
    }

    fun fail(error: Exception) {
        // Falls back to toString when the message is null, so onError always gets text.
        executor.execute { callback.onError(error.message ?: error.toString()) }
    }
}
