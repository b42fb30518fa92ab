/*
 * Plain holders that link a layer host view to its owner view, its reads observer and its value
 * callback. LayerHolder also carries the collection it is registered in.
 */
package platform

// Compose-style runtime internals: the members the app's UI callbacks use.
open class LayerHolder(@JvmField val registered: MutableCollection<LayerHolder>) {
    open fun updateLayer() {}
}

class LayerHostView(@JvmField val ownerView: OwnerView, @JvmField val onValueChanged: (Any) -> Unit)

class OwnerView(@JvmField val snapshotObserver: ReadsObserver)

open class ReadsObserver {
    /**
     * This base implementation runs block at once and never uses scope or onChanged.
     */
    open fun observeReads(scope: Any, onChanged: (Any) -> Unit, block: () -> Unit) = block()
}

open class ViewOwnerState {
    open fun dispose() {}
}

class EffectDisposer(@JvmField val state: ViewOwnerState) {
    /**
     * Passes straight through to the held state's dispose.
     */
    fun dispose() = state.dispose()
}

interface ChangeDispatcher : (() -> Unit) -> Unit
