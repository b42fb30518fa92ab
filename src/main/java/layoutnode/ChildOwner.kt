/*
 * Supports collecting alignment lines. A child owner exposes its placement, its alignment state
 * and its outer layer, and layers chain through wrapped, each with its own lines. The collector
 * reads positions layer by layer and records the results by key.
 */
package layoutnode

import placement.AlignmentKey

// Compose-style runtime internals: the members the app's UI callbacks use.
interface ChildOwner {
    fun isPlaced(): Boolean
    fun alignmentState(): AlignmentState
    fun refreshAlignments()
    fun outerLayer(): NodeLayer
}

class AlignmentState {
    @JvmField
    var dirty = false

    @JvmField
    val values = HashMap<AlignmentKey, Int>()
}

open class NodeLayer(@JvmField var wrapped: NodeLayer?) {
    @JvmField
    val lines = HashMap<AlignmentKey, Int>()
}

class AlignmentCollector(@JvmField val owner: ChildOwner) {
    @JvmField
    val results = HashMap<AlignmentKey, Int>()

    fun linesOf(layer: NodeLayer): Map<AlignmentKey, Int> = layer.lines

    /**
     * A key the layer does not have reads as 0.
     */
    fun positionOf(layer: NodeLayer, key: AlignmentKey): Int = layer.lines[key] ?: 0

    companion object {
        @JvmStatic
        fun add(collector: AlignmentCollector, key: AlignmentKey, position: Int, layer: NodeLayer) {
            // Stores the position under key and replaces any earlier result for that key.
            collector.results[key] = position
        }
    }
}
