/*
 * Reads the system wall clock in milliseconds.
 */
package clock

/** The wall clock. */
class DefaultClock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
