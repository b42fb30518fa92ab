/*
 * Writes the bitmap as a timestamped JPEG into a QR_Codes folder under the public Pictures
 * directory, then broadcasts a media scan request for that file. The success and failure toasts
 * are posted on the main dispatcher, so invoke can run on a background dispatcher. The scan
 * broadcast comes after the try block, so it is sent even when the write failed.
 */
package app.qrscan

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveQrCodeToGallery(private val bitmap: Bitmap, private val activity: QRCodeScannerActivity) {
    suspend operator fun invoke() {
        val external =
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString()
        val file = File(
            external + "/" + "QR_Codes"
        )
        // The result of mkdirs is ignored. If the folder is missing, the FileOutputStream
        // constructor throws and the failure toast is shown.
        file.mkdirs()
        // For example, at 1700000000000 milliseconds the file is named QR_Code_1700000000000.jpg.
        val file2 = File(file, "QR_Code_" + System.currentTimeMillis() + ".jpg")
        try {
            val fileOutputStream =
                FileOutputStream(file2)
            // JPEG at quality 90 on a 0–100 scale. use closes the stream also when the write fails.
            fileOutputStream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                fileOutputStream.flush()
            }
            withContext(Dispatchers.Main) {
                ShowSavedToast(activity).invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(
                Dispatchers.Main
            ) { ShowSaveFailedToast(activity).invoke() }
        }
        val intent =
            Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        val fromFile = Uri.fromFile(file2)
        intent.data = fromFile
        activity.sendBroadcast(intent)
    }
}
