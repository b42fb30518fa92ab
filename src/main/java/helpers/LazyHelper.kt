/*
 * Wraps an untyped factory in a synchronized lazy; the cast to T is unchecked, so a value of the
 * wrong type fails only where it is used.
 */
package helpers

/** Lazy delegates over untyped initializers (the app's `() -> Any?` factories). */
object LazyHelper {
    @Suppress("UNCHECKED_CAST")
    fun <T> createLazy(initializer: () -> Any?): Lazy<T> = lazy { initializer() as T }
}
