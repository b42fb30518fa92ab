/*
 * A loader that may throw; @Throws declares this for Java callers.
 */
package app.loader

/** Loads a value. */
fun interface ValueLoader<T> {
    @Throws(Exception::class)
    fun load(): T
}
