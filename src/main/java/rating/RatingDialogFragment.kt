/*
 * Builds the rate-us dialog and its view binding on first use, enables and targets the rate button
 * from two flags, and offers openUri, which starts any URI intent and shows a toast when nothing
 * can handle it.
 */
package rating

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.billing.FeedbackClickListener
import app.billing.RateUsDialogFactory
import app.ui.binding.RateUsDialogueBinding

/**
 * The rate-us dialog opened from the drawer. The stars choose what the rate button does: a low
 * rating sends feedback by mail, a high one opens the app's store page.
 */
class RatingDialogFragment(val context: Context) {

    /**
     * Built lazily through the same factory, with mode 0 for the binding and mode 1 for the
     * dialog.
     */
    val binding by lazy { RateUsDialogFactory(this, 0)() as RateUsDialogueBinding }
    val dialog: Lazy<Dialog> = lazy { RateUsDialogFactory(this, 1)() as Dialog }

    fun updateRatingActions(sendFeedback: Boolean, openStore: Boolean, context: Context) {
        // The button is disabled only when both flags are false.
        binding.rateButton.isEnabled = sendFeedback || openStore
        // Argument order chooses the listener. openStore wins when both flags are true, so (true,
        // true) opens the store.
        binding.rateButton.setOnClickListener(
            if (openStore) FeedbackClickListener(context, this) else FeedbackClickListener(this, context)
        )
    }

    companion object {
        fun openUri(context: Context, uri: Uri, action: String) {
            try {
                context.startActivity(Intent(action, uri))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
