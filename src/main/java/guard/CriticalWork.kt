/*
 * Wraps one computation so that code holding a lock can run it and take its result.
 */
package guard

/** Work run inside a critical section. */
interface CriticalWork {
    fun execute(): Any?
}
