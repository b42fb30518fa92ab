/*
 * Capture session types, plus a helper that maps session states to switch-friendly ints.
 */
package capture

/** Stops opening a capture session. */
interface SessionOpenerImpl {
    fun stop(): Boolean
}

/** Opens sessions through [impl]. */
class SessionOpener(@JvmField val impl: Any?)

/** A camera capture session. */
abstract class CaptureSession(@JvmField val opener: SessionOpener) {
    @JvmField
    val sessionLock = Any()

    @JvmField
    var state: Enum<*>? = null

    abstract fun finishClose()
}

/** Ordinals of session states for switches. */
object StateOrdinals {
    @JvmStatic
    fun ordinalOf(state: Enum<*>?): Int = if (state == null) 0 else state.ordinal + 1
}
