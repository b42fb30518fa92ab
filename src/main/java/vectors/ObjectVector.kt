/*
 * A growable array of objects; size counts the filled slots.
 */
package vectors

// Compose-style runtime internals: the members the app's UI callbacks use.
class ObjectVector {
    @JvmField
    var items: Array<out Any?> = arrayOfNulls<Any>(16)

    @JvmField
    var size = 0

    @Suppress("UNCHECKED_CAST")
    fun add(item: Any?): Boolean {
        // When full, the array doubles, never going below 16: 16 slots become 32.
        if (size == items.size) items = items.copyOf(maxOf(16, size * 2))
        (items as Array<Any?>)[size++] = item
        return true
    }
}
