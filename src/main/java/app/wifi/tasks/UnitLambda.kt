package app.wifi.tasks

class UnitLambda(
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
        val zeroInstance = UnitLambda(0)
        val oneInstance = UnitLambda(1)
    }
}
