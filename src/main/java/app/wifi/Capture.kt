/*
 * Holds ZXing scan output: a camera frame as raw bytes with its size, format and rotation, a
 * decoded Result wrapped together with that frame, and a manager that finishes the scanning
 * activity.
 */
package app.wifi

import android.app.Activity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType

/** Raw camera image data. */
class RawImage(@JvmField val data: ByteArray, @JvmField val width: Int, @JvmField val height: Int)

/** A camera frame: image, format and rotation. */
class SourceFrame(@JvmField val image: RawImage, @JvmField val imageFormat: Int, @JvmField val rotation: Int)

/** A decoded barcode and the frame it came from. */
class BarcodeResult(result: Result, @JvmField val frame: SourceFrame) {
    /**
     * The Result is wrapped once, at construction. The field reuses the constructor parameter's
     * name, so outside this initializer result means the wrapper.
     */
    @JvmField
    val result = DecodedBarcode(result)
}

/** What a decoded barcode says: text, format, raw bytes and metadata. */
class DecodedBarcode(private val decoded: Result) {
    /**
     * Each getter reads the wrapped Result on every access instead of keeping a field of its own.
     */
    val text: String? get() = decoded.text
    val format: BarcodeFormat get() = decoded.barcodeFormat
    val rawBytes: ByteArray? get() = decoded.rawBytes
    val metadata: Map<ResultMetadataType, Any>? get() = decoded.resultMetadata
}

/** Returns scan results to [activity]. */
class CaptureManager(@JvmField val activity: Activity) {
    @JvmField
    var saveBarcodeImage = false

    fun finish() {
        activity.finish()
    }
}
