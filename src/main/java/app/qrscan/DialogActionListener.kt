/*
 * Routes a click to one of three actions fixed at construction. Action 0 shares the referenced
 * value as plain text through a chooser, and action 1 fills in and shows the connect dialog. Any
 * other value copies the referenced value to the clipboard as the password and confirms with a
 * toast.
 */
package app.qrscan

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScannerActivity
import kotlin.jvm.internal.Ref
import app.ui.binding.DialogButtonsBinding
import app.util.AdTracker

// Shared listener for the share, connect and password-copy buttons (action selected by actionId).
class DialogActionListener(val activity: QRCodeScannerActivity, val dataRef: Ref.ObjectRef<*>, val actionId: Int) : View.OnClickListener {

    public override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // element is read at click time, and a null element is shared as the text null.
                val text = dataRef.element.toString()
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                val chooser = Intent.createChooser(intent, "Share Via")
                val packageManager = activity.getPackageManager()
                // The chooser starts only if some activity can handle the plain ACTION_SEND
                // intent; otherwise the click does nothing.
                if (intent.resolveActivity(packageManager) != null) {
                    activity.startActivity(chooser)
                }
            }
            1 -> {
                // The prompt and buttons are rewired on every click. "Yes" maps to
                // DialogButtonListener action 1, which opens Wi-Fi settings. "Cancel" maps to
                // action 2, which dismisses the dialog. A null name shows as "null".
                val wifiName = dataRef.element as String?
                val bindingLazy = activity.connectDialogBinding
                (bindingLazy.value as DialogButtonsBinding).messageText.text = "Do you want to connect to " + wifiName + " ?"
                (bindingLazy.value as DialogButtonsBinding).yesButton.setOnClickListener(DialogButtonListener(activity, 1))
                (bindingLazy.value as DialogButtonsBinding).cancelButton.setOnClickListener(DialogButtonListener(activity, 2))
                // The dialog is shown only after its message and both buttons have been set above.
                val dialog = activity.connectDialog.value as Dialog
                dialog.show()
            }
            else -> {
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The referenced value is copied as a CharSequence exactly as it is, with no name
                // or other text added.
                val password = dataRef.element as CharSequence?
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Wifi password", password))
                AdTracker.showToast(activity, "Password Copied")
            }
        }
    }
}
