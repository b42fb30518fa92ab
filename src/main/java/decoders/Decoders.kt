/*
 * Splits image-type detection into a reader that classifies a byte buffer and a source that
 * reports its type through such a reader.
 */
package decoders

import com.bumptech.glide.load.ImageHeaderParser
import java.nio.ByteBuffer

/** Reads the image type from a buffer. */
interface DecoderInput {
    fun readType(buffer: ByteBuffer?): ImageHeaderParser.ImageType
}

/** Gives the image type through a reader. */
interface DecoderSource {
    fun getImageType(input: DecoderInput): ImageHeaderParser.ImageType
}
