/*
 * Keeps the raw GIF bytes and the parsed header as mutable fields that both start null.
 */
package gif

/** Parses GIF headers; pooled between decodes. */
class GifHeaderParser {
    @JvmField
    var rawData: java.nio.ByteBuffer? = null

    @JvmField
    var header: Any? = null
}
