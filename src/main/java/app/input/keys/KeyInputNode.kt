package app.input.keys

import android.view.KeyEvent
import handlers.KeyEventHandler
import locals.LocalConsumer
import locals.LocalKey
import locals.LocalScope
import locals.OnPlacedNode
import modifiers.LocalProvider
import nodes.NodeCoordinates
import nodes.PlacedCoordinates
import owner.OwnerNode
import owner.OwnerNodeKey

/**
 * Node in a chain of key handlers: it reads its parent under ParentKey and provides itself under
 * the same key to the nodes below.
 */
class KeyInputNode(
    onKeyEvent: KeyEventHandler?,
) : OnPlacedNode, LocalConsumer, LocalProvider {

    private val onKeyEvent: ((KeyEventWrapper) -> Boolean)? = onKeyEvent

    override val key: LocalKey = ParentKey

    override val value: Any = this

    private var ownerNode: OwnerNode? = null

    private var parentNode: KeyInputNode? = null

    private lateinit var coordinates: NodeCoordinates

    override fun onPlaced(coordinates: PlacedCoordinates) {
        this.coordinates = coordinates.node
    }

    /**
     * Propagates key events locally.
     */
    fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // If onKeyEvent is specified, redirect the key event.
        if (onKeyEvent?.invoke(KeyEventWrapper(keyEvent)) == true) {
            // The parent is consulted only when there is no handler or the handler returns false.
            return true
        }

        // Find and redirect to parent. At the root the event is not consumed.
        return parentNode?.dispatchKeyEvent(keyEvent) ?: false
    }

    /**
     * Propagates pre-key events to the parent.
     */
    fun dispatchPreKeyEvent(keyEvent: KeyEvent): Boolean {
        // Redirect the key event to the parent.
        if (parentNode?.dispatchPreKeyEvent(keyEvent) == true) {
            // onKeyEvent is never invoked for pre-key events; only the parent chain is asked.
            return true
        }

        // At the root the event is not consumed.
        return false
    }

    // Moves this node from the previous owner's key input nodes to the new owner's.
    override fun onModifierLocalsUpdated(scope: LocalScope) {
        // Removing before re-adding keeps one entry per node, even when the owner is unchanged.
        val owner = ownerNode
        if (owner != null) {
            owner.keyInputNodes?.remove(this)
        }

        ownerNode = scope.read(OwnerNodeKey) as OwnerNode?
        if (ownerNode != null) {
            ownerNode?.keyInputNodes?.add(this)
        }

        // The parent is read again on every update, so a moved node dispatches to its new parent.
        parentNode = scope.read(ParentKey) as KeyInputNode?
    }
}
