/*
 * Dismisses the dialog on any button click, whatever the button.
 */
package app.wifi.tasks

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
