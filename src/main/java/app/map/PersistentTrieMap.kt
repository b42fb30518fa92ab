/*
 * Immutable map on one flat node. put and removeNode copy the entries into a new LinkedHashMap, so
 * earlier maps and nodes never change and insertion order is kept.
 */
package app.map

import keys.StateKey

/** An immutable map node; removing a key gives a new node. */
class TrieNode(@JvmField val entries: Map<Any?, Any?>) {
    /** This node without [key]: the same node when the key is absent, null when nothing is left. */
    fun removeNode(hash: Int, shift: Int, key: StateKey?): TrieNode? {
        // An absent key costs no copy and returns this same node.
        if (!entries.containsKey(key)) return this
        val rest = LinkedHashMap(entries)
        rest.remove(key)
        return if (rest.isEmpty()) null else TrieNode(rest)
    }
}

/** An immutable map of [size] entries held in [root]. */
class PersistentTrieMap(@JvmField val root: TrieNode, @JvmField val size: Int) {
    operator fun get(key: Any?): Any? = root.entries[key]

    /** A new map with [key] set to [value]. */
    fun put(key: Any?, value: Any?): PersistentTrieMap {
        val next = LinkedHashMap(root.entries)
        next[key] = value
        // size comes from the copy, so overwriting a key in a 2-entry map keeps size 2.
        return PersistentTrieMap(TrieNode(next), next.size)
    }

    companion object {
        @JvmField
        val EMPTY = PersistentTrieMap(TrieNode(emptyMap()), 0)
    }
}
