/*
 * A null check that throws a bare NullPointerException; non-null values pass unchanged.
 */
package internal

object TypeChecks {
    /** Fails when [value] is null. */
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
