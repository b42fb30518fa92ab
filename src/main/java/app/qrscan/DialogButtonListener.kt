/*
 * Maps a click to one of three actions fixed at construction. Action 0 runs the activity's back
 * handling through its dispatcher, and action 1 opens the system Wi-Fi settings screen. Any other
 * value dismisses the connect dialog.
 */
package app.qrscan

import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity

// Shared listener for the back action and the wifi-connect dialog buttons (actionId selects behaviour).
class DialogButtonListener(val activity: QRCodeScannerActivity, val actionId: Int) : View.OnClickListener {

    public override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            else -> {
                val dialog = activity.connectDialog.value as Dialog
                dialog.dismiss()
            }
        }
    }
}
