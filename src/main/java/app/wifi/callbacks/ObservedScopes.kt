/*
 * Records which values each observer read and, when a set of changes is applied, calls every
 * observer's onChanged for each changed value it had recorded.
 */
package app.wifi.callbacks

// Compose-style snapshot observer internals, as ObserverRegistry and UiCallback use them.
interface ObserverHandle {
    fun dispose()
}

class ObservedScopes(@JvmField val onChanged: Function1<Any, Unit>) {
    @JvmField
    val values = LinkedHashSet<Any>()

    fun record(value: Any) {
        values.add(value)
    }
}

// Kind 0: applied changes reach every observer whose recorded values they touch.
class RegistryCallback(private val registry: ObserverRegistry, private val kind: Int) : (Set<Any>, Any?) -> Unit {
    override fun invoke(changed: Set<Any>, snapshot: Any?) {
        if (registry.disposed) return
        val vector = registry.observers
        for (i in 0 until vector.size) {
            val scopes = vector.items[i] as ObservedScopes
            // Example: changed {a, b} against recorded {b, c} calls onChanged(b) once.
            changed.filter { it in scopes.values }.forEach { scopes.onChanged(it) }
        }
    }
}
