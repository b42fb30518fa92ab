/*
 * Reassembles messages split over several frames. setFrameCount opens a message, appendFrame
 * collects frames and calls onMessage when the count runs out, and shutdown marks the connection
 * closed before closing it.
 */
package websocket

/** A websocket whose messages may arrive split into frames. */
abstract class WebSocketConnection(@JvmField val logger: Logger) {
    @JvmField
    var closed = false

    @JvmField
    var pendingFrames: StringBuilder? = null

    private var expectedFrames = 0

    abstract fun resetTimeout()

    /** Expects [count] frames for the next message. */
    fun setFrameCount(count: Int) {
        expectedFrames = count
        // A fresh builder discards any half-collected message.
        pendingFrames = StringBuilder()
    }

    /** Adds a frame; the message is handed on once all expected frames are in. */
    fun appendFrame(frame: String) {
        // Frames that arrive with no open message are ignored.
        val frames = pendingFrames ?: return
        frames.append(frame)
        expectedFrames--
        if (expectedFrames <= 0) {
            // Cleared before onMessage, so frames that arrive later are ignored until
            // setFrameCount is called again.
            pendingFrames = null
            onMessage(frames.toString())
        }
    }

    abstract fun onMessage(message: String)
    abstract fun close()

    /** Logs connection events. */
    fun interface Logger {
        fun log(error: Throwable?, message: String)
    }

    companion object {
        @JvmStatic
        fun shutdown(connection: WebSocketConnection) {
            // closed is set before close runs, so close and anything it calls already see it.
            connection.closed = true
            connection.close()
        }
    }
}
