/*
 * A focus-tree node linked to its parent, with a focused flag that starts out false.
 */
package focus

// Compose-style runtime internals: the members the app's UI callbacks use.
open class FocusNode(@JvmField val parent: FocusNode?) {
    @JvmField
    var focused = false
}
