/*
 * Builds the text form from a singly linked chain of ValueHolder nodes that starts at a dummy
 * head.
 */
package text

/** Builds "Name{value, value}" from the linked values after [head]. */
class ToStringBuilder(private val className: String, @JvmField val kind: Int) {
    /**
     * A dummy node; its own value is never printed.
     */
    private val head = ValueHolder()

    @JvmField
    var tail: Any = head

    override fun toString(): String {
        val out = StringBuilder(className).append('{')
        var holder = head.next
        var separator = ""
        // With values 1 and "a" after head, the output is Name{1, a}. With no values, it is
        // Name{}. A null value prints as null.
        while (holder != null) {
            out.append(separator).append(holder.value)
            separator = ", "
            holder = holder.next
        }
        return out.append('}').toString()
    }
}
