/*
 * A singleton sentinel; INSTANCE is the object itself, reachable as a static field from Java.
 */
package markers

/** Marks a missing neighbour. */
object UnsetMarker {
    @JvmField
    val INSTANCE: Any = UnsetMarker
}
