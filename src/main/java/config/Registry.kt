/*
 * Finds stored objects by class: lookup returns the first object that is an instance of the
 * requested type, cast to it, or null when none is; instance is the shared registry.
 */
package config

/** A looked-up camera quirk. */
interface ConfigProvider

/** A looked-up camera quirk. */
interface ConfigSource

/** Objects registered by class. */
class Registry {
    private val items = ArrayList<Any>()

    fun <T> lookup(type: Class<T>): T? = items.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    companion object {
        @JvmField
        val instance = Registry()
    }
}
