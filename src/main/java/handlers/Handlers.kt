/*
 * Runs coroutines on an Android Handler's looper thread. dispatch posts each block, and
 * isDispatchNeeded is false when the caller is already on that thread, so the coroutine continues
 * inline there. KeyEventHandler is a function type over key events that tells whether an event was
 * consumed.
 */
package handlers

import android.os.Handler
import app.input.keys.KeyEventWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Runs coroutines by posting to [handler]. */
class HandlerDispatcher(@JvmField val handler: Handler) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = handler.looper.thread !== Thread.currentThread()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

/** Handles a key event; true when consumed. */
fun interface KeyEventHandler : (KeyEventWrapper) -> Boolean
