/*
 * Contract for reading alpha presence and width from image metadata.
 */
package styles

/** Reads alpha and width of image metadata. */
interface ImageTypeSource {
    fun hasAlpha(meta: Any?): Boolean
    fun getImageWidth(meta: Any?): Int
}
