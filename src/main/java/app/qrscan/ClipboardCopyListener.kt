/*
 * Handles a click by joining the two referenced values with one space into a plain-text clip,
 * putting it on the system clipboard and showing a short toast.
 */
package app.qrscan

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import app.util.AdTracker
import kotlin.jvm.internal.Ref

// Click listener that copies the WiFi name and password to the clipboard.
class ClipboardCopyListener(val activity: QRCodeScannerActivity, val wifiNameRef: Ref.ObjectRef<*>, val wifiPasswordRef: Ref.ObjectRef<*>) : View.OnClickListener {

    public override fun onClick(view: View?) {
        val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Both Refs are read at click time, and a null element appears as the text null.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Wifi Data", (wifiNameRef.element as String?) + " " + (wifiPasswordRef.element as String?)))
        AdTracker.showToast(activity, "Copied")
    }
}
