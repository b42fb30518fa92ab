/*
 * Single-method interfaces, so lambdas can serve as providers and handlers.
 */
package app.inject

/** Supplies a component. */
fun interface Provider<T> {
    fun get(): T
}

/** Told when a provider becomes available. */
fun interface ProviderHandler {
    fun onAvailable(provider: Provider<Any?>)
}
