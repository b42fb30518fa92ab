package arguments

/** The arguments an object graph is built from. */
class GraphArguments(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?,
    @JvmField val options: Any?, @JvmField val registry: Any?, @JvmField val support: Any?
)
