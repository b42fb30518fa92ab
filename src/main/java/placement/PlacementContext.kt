/*
 * Collects placed items in a list. The static place appends each item to the given context's list,
 * in call order.
 */
package placement

// Compose-style runtime internals: the members the app's UI callbacks use.
open class PlacementContext {
    @JvmField
    val placed = ArrayList<PlaceableItem>()

    companion object {
        @JvmStatic
        fun place(context: PlacementContext, item: PlaceableItem) {
            context.placed.add(item)
        }
    }
}

open class PlaceableItem

open class AlignmentKey
