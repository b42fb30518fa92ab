/*
 * Pairs a key with a non-null value that the nodes below can read.
 */
package modifiers

import locals.LocalKey

/** Provides [value] under [key] to the nodes below. */
interface LocalProvider {
    val key: LocalKey
    val value: Any
}
