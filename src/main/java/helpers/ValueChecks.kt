/*
 * Rejects null with a NullPointerException that carries no message; other values pass unchanged.
 */
package helpers

/** Checks on values. */
object ValueChecks {
    /** Fails when [value] is null. */
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
