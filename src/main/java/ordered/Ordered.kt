package ordered

import app.map.PersistentTrieMap

/** An ordered set: first and last key, and each key's links. */
class StateMapEntry(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val map: PersistentTrieMap)

/** The neighbours of one key. */
class StateValueRecord(@JvmField val previous: Any?, @JvmField val next: Any?)
