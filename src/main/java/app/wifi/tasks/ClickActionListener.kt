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
 * Variant 0 needs share as a Dialog and extra as a MainActivity. Any other variant needs a
 * QRCodeScannerActivity and a String. Wrong types throw ClassCastException.
 */
class ClickActionListener(
    private val variant: Int,
    private val share: Any?,
    private val extra: Any?,
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (variant) {
            0 -> {
                val share = share as Dialog
                val extra = extra as MainActivity
                share.dismiss()
                CoroutineScope(Dispatchers.Main).launch {
                    MainExitTask(extra).run()
                }
            }

            else -> {
                val share = share as QRCodeScannerActivity
                val extra = extra as String
                // The bitmap stays on the activity even when saving has to wait for permission.
                share.qrBitmap = share.generateQrBitmap(extra)
                // Throws if generateQrBitmap stored null.
                val bitmap = share.qrBitmap!!
                try {
                    if (ContextCompat.checkSelfPermission(
                            share,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Uses request code 1. Nothing is saved on this click while the permission
                        // is missing.
                        ActivityCompat.requestPermissions(
                            share,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1,
                        )
                    } else {
                        // Saving runs on the IO dispatcher, off the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            SaveQrCodeToGallery(bitmap, share)()
                        }
                    }
                } catch (ex: IllegalArgumentException) {
                    // Only failures in the permission check or request land here. Errors inside
                    // the launched save do not.
                    ex.printStackTrace()
                } catch (exx: Exception) {
                    exx.printStackTrace()
                }
            }
        }
    }
}
