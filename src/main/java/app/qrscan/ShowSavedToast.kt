/*
 * Shows the fixed saved-to-gallery message through AdTracker.showToast, and being suspend, it
 * needs a coroutine.
 */
package app.qrscan

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import app.util.AdTracker

class ShowSavedToast(private val activity: QRCodeScannerActivity) {
    suspend operator fun invoke() = AdTracker.showToast(activity, "QR Code saved to Gallery")
}
