/*
 * Ties coroutines to the Android UI loop. ChoreographerDispatcher runs blocks through a Handler
 * and owns a FrameClock context element that posts Choreographer frame callbacks.
 * DelayedCallbackHolder pairs a view with a pending Runnable.
 */
package platform

import android.os.Handler
import android.view.Choreographer
import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on [handler]'s thread, paced by [choreographer] frames through [element]. */
class ChoreographerDispatcher(@JvmField val choreographer: Choreographer, @JvmField val handler: Handler) :
    CoroutineDispatcher() {
    /** The frame clock of this dispatcher. */
    @JvmField
    val element = FrameClock(choreographer)

    /**
     * Every block goes onto the handler's queue, so it runs later even when dispatch is called on
     * that thread. The context is not consulted.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

/** Posts frame callbacks to [choreographer]. */
class FrameClock(@JvmField val choreographer: Choreographer) : AbstractCoroutineContextElement(FrameClock) {
    /**
     * Registers the callback for the next display frame; it fires once.
     */
    fun postFrame(callback: Choreographer.FrameCallback) = choreographer.postFrameCallback(callback)

    /**
     * The companion is the context key, so context[FrameClock] finds this element.
     */
    companion object Key : CoroutineContext.Key<FrameClock>
}

/** A callback pending on [view]. */
class DelayedCallbackHolder(@JvmField val view: View, @JvmField val callback: Runnable)
