/*
 * Global snapshot bookkeeping. One lock guards the observer list and the event queue, each thread
 * has its own write state, and a registration removes its observer from the shared list.
 */
package app.wifi.callbacks

import kotlin.jvm.internal.Lambda

/** Events sent to snapshot observers. */
enum class SnapshotEvent { REGISTER, WRITES }

/** The writes of the current thread. */
class SnapshotState(@JvmField val writes: Set<Any?>?)

/** A snapshot that can be written to. */
interface WritableSnapshot {
    fun takeNestedSnapshot(config: Any?, listener: Any?): WritableSnapshot?
}

/** A registered observer; dispose removes it. */
class ObserverRegistration(@JvmField val observer: Lambda<*>, @JvmField val kind: Int) {
    fun dispose() {
        // Uses the same lock as sendEvent, so a removal and an event append do not interleave.
        synchronized(SnapshotGlobals.lock) { SnapshotGlobals.observers.remove(observer) }
    }
}

/** Shared snapshot state. */
object SnapshotGlobals {
    @JvmField
    val lock = Any()

    @JvmField
    val observers = ArrayList<Any>()

    @JvmField
    val events = ArrayList<SnapshotEvent>()

    /**
     * On its first read, each thread gets its own state with no writes.
     */
    @JvmField
    val threadState = ThreadLocal.withInitial<Any> { SnapshotState(null) }

    @JvmField
    var current: Any? = null

    @JvmStatic
    fun currentSnapshot(): Any? = current

    @JvmStatic
    fun sendEvent(event: SnapshotEvent) {
        synchronized(lock) { events.add(event) }
    }
}
