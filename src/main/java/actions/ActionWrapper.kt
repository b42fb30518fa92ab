/*
 * Pairs a caller's action with a kind number; invoking the wrapper just runs the action.
 */
package actions

// Wraps the caller's action for an ad callback; kind 1: the interstitial is over (dismissed, failed to show or absent).
class ActionWrapper(private val action: () -> Unit, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
