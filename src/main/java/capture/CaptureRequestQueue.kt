/*
 * Appends requests to the tail of a FIFO deque.
 */
package capture

/** Queue of capture requests. */
class CaptureRequestQueue {
    @JvmField
    val pending = ArrayDeque<Runnable>()

    fun enqueue(request: Runnable) {
        pending.addLast(request)
    }
}
