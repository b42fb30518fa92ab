/*
 * Iteration helpers for a map being built, with entries that write back into it.
 */
package app.map

/** Walks a buffer of slots by [index]. */
abstract class ArrayIterator : Iterator<Any?> {
    @JvmField
    var index = 0

    @JvmField
    var buffer: Array<Any?> = emptyArray()

    /**
     * Subclasses advance index in next; a 3-slot buffer ends when index reaches 3.
     */
    override fun hasNext(): Boolean = index < buffer.size
}

/** Iterates the entries of a map being built. */
class BuilderEntryIterator(@JvmField val map: MutableMap<Any?, Any?>)

/** An entry whose value writes through to the map being built. */
class MapEntry(@JvmField val parent: BuilderEntryIterator, override val key: Any?, value: Any?) : MutableMap.MutableEntry<Any?, Any?> {
    override var value: Any? = value
        private set

    override fun setValue(newValue: Any?): Any? {
        val old = value
        value = newValue
        // The map is updated too, so the change is not kept only in this entry.
        parent.map[key] = newValue
        return old
    }
}
