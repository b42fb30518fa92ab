/*
 * Passes each touch-exploration on/off change to the function held in state; a state that is not a
 * function is ignored.
 */
package accessibility

import android.view.accessibility.AccessibilityManager

/** Forwards touch exploration changes to [state]; equal wrappers of one state are one listener. */
data class TouchExplorationListener(val state: Any) : AccessibilityManager.TouchExplorationStateChangeListener {
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        (state as? (Boolean) -> Unit)?.invoke(enabled)
    }
}
