package app.input.keys

/**
 * An empty kotlin lambda that returns null
 */
object NullKeyLambda : () -> Any? {
    /**
     * Always returns null; as an object, one shared instance serves every caller.
     */
    override fun invoke(): Any? = null
}
