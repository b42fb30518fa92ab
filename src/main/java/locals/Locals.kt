/*
 * Lets nodes read values that ancestors provide under keys, with callbacks for when those values
 * change and when a node is placed.
 */
package locals

import nodes.PlacedCoordinates

/** Key of a value provided down a node chain. */
interface LocalKey

/** Reads values provided by ancestors. */
interface LocalScope {
    fun read(key: LocalKey): Any?
}

/** Consumes provided values. */
interface LocalConsumer {
    fun onModifierLocalsUpdated(scope: LocalScope)
}

/** Told when placed. */
interface OnPlacedNode {
    fun onPlaced(coordinates: PlacedCoordinates)
}
