package focusutils

import focus.FocusNode

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
object FocusActions {
    fun requestFocusOn(node: FocusNode): Boolean {
        node.focused = true
        return true
    }
}
