package app.wifi.tasks

import app.model.WifiPassword

class UnitLambda(
    private val variant: Int,
) : Function1<WifiPassword, Unit> {
    /**
     * Every variant ignores the password and does nothing.
     */
    override fun invoke(p1: WifiPassword) {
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
