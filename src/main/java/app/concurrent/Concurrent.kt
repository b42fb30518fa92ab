/*
 * A thread-settings holder and a CompletableFuture with set-style names.
 */
package app.concurrent

import android.os.StrictMode

/** Priority and strict-mode policy of a thread. */
class ThreadConfig(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)

/** A future completed with a value or an exception. */
class TaskFuture : java.util.concurrent.CompletableFuture<Any?>() {
    /**
     * Only the first call to set or setException counts; later calls return false.
     */
    fun set(value: Any?): Boolean = complete(value)
    fun setException(e: Throwable): Boolean = completeExceptionally(e)
}
