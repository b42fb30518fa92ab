/*
 * Placeholders filled after creation: a provider slot, and a set whose providers queue until its
 * values exist.
 */
package app.components

import app.inject.Provider
import app.inject.ProviderHandler

/** A provider set later; until then [delegate] is [EMPTY] and [handler] waits for it. */
class DeferredProvider(@JvmField var handler: ProviderHandler?) {
    /**
     * Reads made before the real provider is set give null, not a failure.
     */
    @JvmField
    var delegate: Provider<Any?> = EMPTY

    companion object {
        @JvmField
        val EMPTY: Provider<Any?> = Provider { null }
    }
}

/** A set filled from providers: queued in [providers] until [values] exists. */
class LazySet {
    @JvmField
    var values: MutableSet<Any?>? = null

    @JvmField
    val providers: MutableSet<Any?> = HashSet()
}
