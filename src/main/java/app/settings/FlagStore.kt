/*
 * Flags in a map behind its own lock; get gives null for a key that was never put.
 */
package app.settings

/** Named flags. */
class FlagStore {
    private val flags = HashMap<String, Boolean>()

    fun put(key: String, value: Boolean) {
        synchronized(flags) { flags[key] = value }
    }

    fun get(key: String): Boolean? = synchronized(flags) { flags[key] }
}
