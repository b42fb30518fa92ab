/*
 * A singly linked node; a null next ends the chain.
 */
package text

/** One value of a to-string description, linked to the next. */
class ValueHolder {
    @JvmField
    var value: Any? = null

    @JvmField
    var next: ValueHolder? = null
}
