/*
 * Handles a click in one of two ways chosen by variant: variant 0 closes a dialog and then runs
 * MainExitTask for the main activity, and every other variant turns a text into a QR bitmap on the
 * scanner activity and saves it to the gallery. The save needs storage write permission. Without
 * it, the click only requests the permission with request code 1, so nothing is saved on that
 * click and a later click has to try again.
 */
package app.wifi.tasks

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.qrscan.SaveQrCodeToGallery
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Variant 0 needs target as a Dialog and argument as a MainActivity. Any other variant needs a
 * QRCodeScannerActivity and a String. Wrong types throw ClassCastException.
 */
class ClickActionListener(
    private val variant: Int,
    private val target: Any?,
    private val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                val dialog = target as Dialog
                val activity = argument as MainActivity
                // The dialog is dismissed first, and the exit task is launched afterwards.
                // Dispatchers.Main posts the launch, so the task runs after this handler returns.
                dialog.dismiss()
                CoroutineScope(Dispatchers.Main).launch {
                    MainExitTask(activity).run()
                }
            }

            else -> {
                val scanner = target as QRCodeScannerActivity
                val qrText = argument as String
                // The bitmap is stored on the scanner and then read into a local, so the IO
                // coroutine holds this exact bitmap. The !! throws if generateQrBitmap gives null.
                scanner.qrBitmap = scanner.generateQrBitmap(qrText)
                val bitmap = scanner.qrBitmap!!
                try {
                    if (ContextCompat.checkSelfPermission(
                            scanner,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            scanner,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1,
                        )
                    } else {
                        // A fresh scope is not tied to the activity lifecycle, so the save can
                        // finish even after the scanner activity closes.
                        CoroutineScope(Dispatchers.IO).launch {
                            SaveQrCodeToGallery(bitmap, scanner)()
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
