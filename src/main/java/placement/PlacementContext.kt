package placement

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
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
