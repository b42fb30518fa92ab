/*
 * Shows the fixed save-failure message through AdTracker.showToast, and being suspend, it needs a
 * coroutine.
 */
package app.qrscan

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import app.util.AdTracker

class ShowSaveFailedToast(private val activity: QRCodeScannerActivity) {
    suspend operator fun invoke() = AdTracker.showToast(activity, "Failed to save QR Code")
}
