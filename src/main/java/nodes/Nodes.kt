package nodes

/** Coordinates of a placed node. */
interface NodeCoordinates

/** Placement of a node. */
class PlacedCoordinates(@JvmField val node: NodeCoordinates)
