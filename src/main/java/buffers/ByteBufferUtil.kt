/*
 * A null-tolerant helper for rewinding byte buffers.
 */
package buffers

import java.nio.ByteBuffer

object ByteBufferUtil {
    /** Moves [buffer] back to its start. */
    @JvmStatic
    fun reset(buffer: ByteBuffer?) {
        buffer?.position(0)
    }
}
