/*
 * A single-method supplier, so a lambda can serve directly as a provider.
 */
package inject

/** Supplies one dependency per call (the container's providers). */
fun interface Provider<T> {
    fun get(): T
}
