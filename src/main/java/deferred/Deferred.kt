/*
 * Declares the hook through which a lazily arriving provider is passed on to a handler.
 */
package deferred

/** A provider that becomes available later. */
interface LazyProvider

/** Told when a deferred provider becomes available. */
interface ProviderHandler {
    fun propagate(c: LazyProvider)
}
