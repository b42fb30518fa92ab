/*
 * ResultBuffer keeps callback tasks until it is closed.
 */
package results

import java.util.concurrent.atomic.AtomicBoolean
import tasks.CallbackTask
import tasks.CallbackWrapper

/** An image that can be closed. */
interface ImageCloseable {
    fun close()
}

/** Buffers results until closed. */
class ResultBuffer {
    @JvmField
    val closed = AtomicBoolean(false)

    @JvmField
    val submitted = ArrayList<CallbackTask>()

    fun submit(task: CallbackTask, callback: CallbackWrapper) {
        // Tasks submitted once closed is true are dropped, and the callback is never stored.
        if (!closed.get()) submitted.add(task)
    }
}

/** Result of an animation. */
class AnimationResult(@JvmField val isSuccessful: Boolean)
