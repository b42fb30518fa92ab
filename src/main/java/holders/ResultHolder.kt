package holders

/** Holds the source of results. */
class ResultHolder(@JvmField val source: Any?)
