package app.map

// Iterates key/value pairs stored side by side in the buffer and wraps each pair as an entry.
class EntryIterator(val parentIterator: BuilderEntryIterator) : ArrayIterator() {

    public override fun next(): Any? {
        val start = index
        // Each entry takes two adjacent slots, key then value, so the index advances by two.
        index = start + 2
        val items = buffer
        val key = items[start]
        val value = items[start + 1]
        return MapEntry(parentIterator, key, value)
    }
}
