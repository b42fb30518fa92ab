package app.defaults

/**
 * Function that returns null on every call, for use as a default supplier.
 */
class NullSupplier : () -> Any?
{
    override fun invoke(): Any? = null

    companion object {
        /** Shared instance; the function holds no state. */
        @JvmField
        val INSTANCE = NullSupplier()
    }
}
