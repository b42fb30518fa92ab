/*
 * Concatenation helpers for two or three parts; no separator is added.
 */
package strings

/** String joins. */
object StringConcat {
    @JvmStatic
    fun pair(a: String, b: String): String = a + b

    @JvmStatic
    fun triple(a: String, b: String, c: String): String = a + b + c
}

/** String appends. */
object StringFormatter {
    @JvmStatic
    fun append(a: String, b: String): String = a + b
}
