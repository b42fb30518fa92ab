/*
 * Handles a dialog button press. Kind 0 finishes the target activity. Every other kind opens the
 * system Wi-Fi settings screen, shows a toast when no app can handle that intent, and then
 * dismisses the dialog.
 */
package app.wifi

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import app.util.AdTracker
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity

/**
 * Kind 0 needs an Activity target and every other kind a MainActivity. A wrong type throws
 * ClassCastException.
 */
class DialogButtonListener(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind)
        {
            0->{
                val activity = this.target as android.app.Activity
                activity.finish()
            }
            else->{
                val activity = this.target as MainActivity

                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()

                    val message = "No application can handle this request."
                    AdTracker.showToast(activity, message)
                }
                // This line runs after both a successful start and the caught failure, so the
                // dialog closes either way. A null dialog throws here.
                dialog!!.dismiss()
            }
        }

    }


}
