/*
 * The marker is the object itself, so checks for it compare by identity.
 */
package symbols

/** Marker for a state flow that has no value yet. */
object StateDefaults {
    @JvmField
    val emptyMarker: Any = StateDefaults
}
