/*
 * Sets a node's focused flag; requestFocusOn always returns true and never refuses a request.
 */
package focusutils

import focus.FocusNode

// Compose-style runtime internals: the members the app's UI callbacks use.
object FocusActions {
    fun requestFocusOn(node: FocusNode): Boolean {
        node.focused = true
        return true
    }
}
