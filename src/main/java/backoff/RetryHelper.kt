/*
 * A single mutable slot that the retry logic sets and clears.
 */
package backoff

/** Retries with backoff; [scheduledTask] is the pending retry. */
class RetryHelper {
    @JvmField
    var scheduledTask: Any? = null
}
