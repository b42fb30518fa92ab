package metrics

/** Alpha and width of an item. */
class ItemMetrics(@JvmField val alpha: Boolean, @JvmField val width: Int)
