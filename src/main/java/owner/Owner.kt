/*
 * An owner node with its key input nodes, provided to descendants under OwnerNodeKey.
 */
package owner

import locals.LocalKey

/** Owns the key input nodes below it. */
class OwnerNode {
    @JvmField
    var keyInputNodes: MutableList<Any>? = ArrayList()
}

/** The key under which the owner is provided. */
object OwnerNodeKey : LocalKey
