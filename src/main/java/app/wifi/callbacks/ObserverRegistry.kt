/*
 * Keeps one ObservedScopes per change callback in a vector that starts with room for 16 entries. A
 * kind 0 UiCallback records changed values into pending while holding the observers lock, and only
 * while disposed is false.
 */
package app.wifi.callbacks

import platform.ChangeDispatcher
import vectors.ObjectVector

class ObserverRegistry(dispatcher: ChangeDispatcher) {
    @JvmField
    var scope: ObserverHandle? = null

    @JvmField
    var disposed = false

    @JvmField
    var pending: ObservedScopes? = null

    @JvmField
    val onChanged: Function1<*, *> = dispatcher

    @JvmField
    val changeCallback = RegistryCallback(this, 0)

    @JvmField
    val applyObserver = UiCallback(this, 0)

    @JvmField
    val observers: ObjectVector = ObjectVector().also {
        it.items = arrayOfNulls<ObservedScopes>(16)
        it.size = 0
    }

    // Returns the scopes registered for this callback, registering new ones when none exist yet.
    fun findObserver(function: Function1<Any, Unit>): ObservedScopes {
        val vector = observers
        val size = vector.size
        var matchedHandle: Any? = null

        if (size > 0) {
            val sources = vector.items
            var currentIndex = 0

            do {
                val currentHandle = sources[currentIndex]
                // Callbacks are matched by reference, so two distinct but equal function objects
                // get separate entries; the scan is linear in size.
                if ((currentHandle as ObservedScopes).onChanged === function) {
                    matchedHandle = currentHandle
                    break
                }
            } while (++currentIndex < size)
        }

        // The first call for a callback appends a new entry; later calls return that same entry.
        val existingHandle = matchedHandle as ObservedScopes?
        if (existingHandle == null) {
            val created = ObservedScopes(function)
            vector.add(created)
            return created
        }
        return existingHandle
    }
}
