/*
 * Provides a one-argument callback that accepts any value and returns Unit without side effects.
 */
package app.wifi.tasks

class NoOpCallback(
    private val variant: Int,
) : Function1<Any?, Unit> {
    /**
     * Every variant ignores its argument and does nothing.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {}
            else -> {}
        }
    }

    companion object {
        /**
         * These shared instances let callers reuse a no-op instead of creating one each time.
         */
        val zeroInstance = NoOpCallback(0)
        val oneInstance = NoOpCallback(1)
    }
}
