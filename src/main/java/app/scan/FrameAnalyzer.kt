/*
 * Reads QR codes from camera preview frames. Each frame goes through a full-frame luminance source
 * and a binarizer into a new QRCodeReader. busy gates the work: a frame sets it before decoding, a
 * miss clears it, and a hit leaves it set. No further frame is read until busy is cleared again.
 */
package app.scan

import android.hardware.Camera
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Decodes QR codes from camera preview frames (NV21: the luminance plane comes first).
 * While busy, frames are dropped; it starts busy and is freed once the scanner is ready.
 */
class FrameAnalyzer(private val onDecoded: (Result) -> Unit) : Camera.PreviewCallback {
    @Volatile
    var busy = true

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (busy || data == null || camera == null) return
        busy = true
        val size = camera.parameters.previewSize
        val result = decode(data, size.width, size.height)
        if (result != null) onDecoded(result) else busy = false
    }

    fun decode(data: ByteArray, width: Int, height: Int): Result? {
        return try {
            // Only the first width times height bytes are read, so a 640 by 480 frame uses the
            // first 307200.
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: NotFoundException) {
            null
        } catch (e: ReaderException) {
            null
        }
    }
}
