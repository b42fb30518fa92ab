/*
 * A ByteArrayOutputStream whose `buffer` returns its internal array directly rather than a copy,
 * so only the first size() bytes hold written data.
 */
package app.stream

import java.io.ByteArrayOutputStream

class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {
    val buffer: ByteArray get() = buf
}
