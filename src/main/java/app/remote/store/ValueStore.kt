/*
 * Lists by name behind one lock; update stores a copy, so later edits to the caller's list do not
 * show up here.
 */
package app.remote.store

/** Lists of values by name. */
class ValueStore {
    private val values = HashMap<String, List<*>>()

    fun update(name: String, list: List<*>) {
        synchronized(values) { values[name] = ArrayList(list) }
    }

    fun get(name: String): List<*>? = synchronized(values) { values[name] }
}
