// Stand-in for the camera's live picture: shows the camera one grey image file (binary PGM, "P5") named by the setting wifianalyzer.cameraFrame, as a preview frame.
package app.scan

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import java.io.DataInputStream
import java.io.File

object StillFrameSource {
    /** Without the setting nothing is fed: the camera device delivers the frames. */
    fun feed(camera: Camera, callback: Camera.PreviewCallback) {
        val path = System.getProperty("wifianalyzer.cameraFrame") ?: return
        val size = camera.parameters.previewSize
        val frame = frameOf(File(path), size.width, size.height)
        // Posts a single frame per feed call, whereas a real Camera with a preview callback calls
        // onPreviewFrame for every frame while the preview runs.
        Handler(Looper.getMainLooper()).post { callback.onPreviewFrame(frame, camera) }
    }

    /** NV21 frame: the image's grey values centred on white as the luminance plane, then neutral colour. */
    fun frameOf(file: File, width: Int, height: Int): ByteArray {
        DataInputStream(file.inputStream().buffered()).use { input ->
            val header = ArrayList<String>()
            val word = StringBuilder()
            while (header.size < 4) {
                val c = input.read().toChar()
                if (c.isWhitespace()) {
                    if (word.isNotEmpty()) header.add(word.toString())
                    word.setLength(0)
                } else word.append(c)
            }
            require(header[0] == "P5") { "not a binary PGM: $file" }
            val w = header[1].toInt()
            val h = header[2].toInt()
            val pixels = ByteArray(w * h)
            input.readFully(pixels)
            val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) 255.toByte() else 128.toByte() }
            val left = maxOf(0, (width - w) / 2)
            val top = maxOf(0, (height - h) / 2)
            for (y in 0 until minOf(h, height)) for (x in 0 until minOf(w, width)) {
                frame[(top + y) * width + left + x] = pixels[y * w + x]
            }
            return frame
        }
    }
}
