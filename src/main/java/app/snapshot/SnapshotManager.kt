/*
 * Instances are inert ViewOwner and ValueControl implementations. Their overrides do nothing, or
 * return false, null, an empty Rect, or a result factory's wrapped value. Only toString reads the
 * state field. The companion holds static helpers around shared snapshot globals: unlinking a key
 * from a persistent ordered map kept in a compare-and-set flow, nesting a writable snapshot,
 * registering observers, and announcing pending writes.
 */
package app.snapshot

import android.graphics.Rect
import animation.AnimationTarget
import app.map.PersistentTrieMap
import app.wifi.callbacks.ObserverRegistration
import app.wifi.callbacks.SnapshotEvent
import app.wifi.callbacks.SnapshotGlobals
import app.wifi.callbacks.SnapshotState
import app.wifi.callbacks.WritableSnapshot
import concurrent.ResultFactory
import controls.ReleaseRequest
import controls.ValueControl
import controls.ZoomCallback
import futures.AsyncResult
import keys.StateKey
import kotlin.jvm.internal.Lambda
import markers.UnsetMarker
import ordered.StateMapEntry
import ordered.StateValueRecord
import results.AnimationResult
import runtime.ReadObserver
import runtime.SnapshotParams
import runtime.SnapshotUtils
import symbols.StateDefaults
import ui.listeners.State
import ui.listeners.ViewOwner

class SnapshotManager(@JvmField var state: Int) : ViewOwner, ValueControl {

    override fun isValid(state: State): Boolean {
        return false
    }

    override fun onRelease(stat: ReleaseRequest) {
    }

    override fun onWrite(value: State, finished: Boolean) {
    }

    override fun attach(callback: ZoomCallback?) {
    }

    override fun cancel(configuredOwner: Boolean): AsyncResult? {
        return ResultFactory.of(null)
    }

    override fun dispose() {
    }

    override fun toString(): String {
        // Only the primary constructor can produce state 13. The secondary constructor turns kind
        // 13 into 1, because 13 is in neither 2..4 nor 14..29.
        return if (this.state == 13) "Empty" else
            super.toString()
    }

    override fun getCurrent(): ZoomCallback? {
        return null
    }

    override fun setDepth(depth: Int) {
    }

    override fun getBounds(): Rect {
        return Rect()
    }

    override fun startAnimation(target: AnimationTarget?): AsyncResult? {
        return ResultFactory.of(AnimationResult(false))
    }

    override fun animateTo(value: Float): AsyncResult? {
        return ResultFactory.of(null)
    }

    // Kinds outside the known set fall back to 1; the second argument is not used.
    constructor(kind: Int, ignored: Int) : this(if (kind in 2..4 || kind in 14..29) kind else 1)

    companion object {

        /** Unlinks [key] from the ordered set held in the shared state flow, retrying until the update lands. */
        @JvmStatic
        fun removeKey(key: StateKey?) {
            val stateFlow = SnapshotUtils.stateFlow
            // Each pass reads the current value and builds a new immutable entry. The pass repeats
            // if another thread swapped the value before compareAndSet.
            do {
                var old: Any? = stateFlow.value
                var state = old as StateMapEntry
                var map = state.map
                // If the key is absent, state stays the very object read as old, and the identity
                // check below returns without writing anything.
                val entry = map[key] as StateValueRecord?
                if (entry != null) {
                    val root = map.root
                    // The key's hash (0 for a null key) is removed starting at shift 0. An
                    // unchanged root means nothing was removed. A null root falls back to the
                    // shared empty map, and otherwise the size drops by one.
                    val newRoot = root.removeNode(key?.hashCode() ?: 0, 0, key)
                    if (root !== newRoot) {
                        map = if (newRoot == null) emptyMap() else PersistentTrieMap(newRoot, map.size - 1)
                    }
                    val unset = UnsetMarker.INSTANCE
                    var previous: Any? = entry.previous
                    val next: Any? = entry.next
                    // UnsetMarker stands for "no neighbour". Each existing neighbour is relinked
                    // past the removed key. For A, B, C, removing B gives A the links (its
                    // previous, C) and gives C the links (A, its next).
                    if (previous !== unset) {
                        val previousLinks = map[previous]!! as StateValueRecord
                        map = map.put(previous, StateValueRecord(previousLinks.previous, next))
                    }
                    if (next !== unset) {
                        val nextLinks = map[next]!! as StateValueRecord
                        map = map.put(next, StateValueRecord(previous, nextLinks.next))
                    }
                    // With no previous, the removed key was first, so next becomes first. The
                    // reused previous variable ends up holding the last key: state.last when a
                    // next exists, otherwise the removed key's previous. In the A, B, C example,
                    // first stays A and last stays C.
                    val first: Any? = if (previous !== unset) state.first else next
                    if (next !== unset) {
                        previous = state.last
                    }
                    state = StateMapEntry(first, previous, map)
                }
                if (old === state) {
                    return
                }
                val empty = StateDefaults.emptyMarker
                if (old == null) {
                    old = empty
                }
            } while (!stateFlow.compareAndSet(old, state))
        }

        @JvmStatic
        fun takeMutableSnapshot(config: SnapshotParams?, listener: ReadObserver?): WritableSnapshot {
            // Only a current WritableSnapshot can nest. A read-only current snapshot, or a null
            // nested result, both reach the throw.
            val current = SnapshotGlobals.currentSnapshot()
            val mutableSnapshot: WritableSnapshot? =
                if (current is WritableSnapshot) current else null
            if (mutableSnapshot != null) {
                val nested = mutableSnapshot.takeNestedSnapshot(config, listener)
                if (nested != null) {
                    return nested
                }
            }
            throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
        }

        @JvmStatic
        fun emptyMap(): PersistentTrieMap {
            return PersistentTrieMap.EMPTY
        }

        @JvmStatic
        fun registerObserver(observer: Function2<*, *, *>): ObserverRegistration {
            // The event goes out before the observer is added under the lock. The cast to Lambda
            // throws ClassCastException for other function types.
            SnapshotGlobals.sendEvent(SnapshotEvent.REGISTER)
            synchronized(SnapshotGlobals.lock) {
                SnapshotGlobals.observers.add(observer)
            }
            return ObserverRegistration(observer as Lambda<*>, 0)
        }

        @JvmStatic
        fun notifyWrites() {
            var notify = false
            // This thread's write set is checked under the shared lock, and the event is sent only
            // after the lock is released. A null or empty write set sends nothing.
            synchronized(SnapshotGlobals.lock) {
                val writes = (SnapshotGlobals.threadState.get() as SnapshotState).writes
                if (writes != null && !writes.isEmpty()) {
                    notify = true
                }
            }
            if (notify) {
                SnapshotGlobals.sendEvent(SnapshotEvent.WRITES)
            }
        }
    }
}
