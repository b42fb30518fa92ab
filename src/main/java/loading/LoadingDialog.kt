package loading

import android.app.Dialog

// The "Loading Ad..." dialog shown while an interstitial loads; null when none is open.
var loadingDialog: Dialog? = null

// Closes the dialog (its dismiss).
fun Dialog.close() = dismiss()
