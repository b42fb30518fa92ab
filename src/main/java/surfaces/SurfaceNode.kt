/*
 * Keeps closable surfaces in a registry that guards its list with one lock object.
 */
package surfaces

/** A surface that can be closed, kept in [registry]. */
abstract class SurfaceNode(@JvmField val registry: SurfaceRegistry) {
    abstract fun close()
}

/** The open surfaces. */
class SurfaceRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pending: MutableSet<Any?> = LinkedHashSet()

    @JvmField
    val open = ArrayList<SurfaceNode>()

    /**
     * Copies the list while holding lock, so iterating the copy is unaffected by later changes to
     * open.
     */
    fun snapshot(): ArrayList<SurfaceNode> = synchronized(lock) { ArrayList(open) }
}
