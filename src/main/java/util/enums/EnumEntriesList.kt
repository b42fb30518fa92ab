package util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

/**
 * Read-only list over the entries of an enum class.
 */
class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
    EnumEntries<E>,
    Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // Check if the enum is in range of allowed ordinals,
        // and it is the element at its ordinal position:
        // (An element can be at only one position inside valid list)
        val ordinal = element.ordinal
        return ordinal >= 0 && ordinal <= entries.lastIndex && entries[ordinal] == element
    }

    /**
     * Out-of-range indexes throw with both the index and the size in the message.
     */
    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Returns index of the [element] in this array or `-1` if this array does not contain the element.
     */
    override fun indexOf(element: E): Int {
        // The lookup is constant time, since an entry can only sit at its ordinal. A constant with
        // the same ordinal but a different value fails the equality check.
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal <= entries.lastIndex && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Enum constants are distinct, so the first and last index are the same.
     */
    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}
