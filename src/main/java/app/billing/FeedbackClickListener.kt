/*
 * Handles a click in the rating dialog by closing the dialog. It then opens either a mail composer
 * to the support address or the app's store page.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import rating.RatingDialogFragment

class FeedbackClickListener private constructor(
    private val mode: Int,
    private val context: Context,
    private val owner: RatingDialogFragment
): View.OnClickListener {

    /**
     * Argument order picks the mode: context first opens the store page, owner first sends e-mail.
     */
    constructor(context: Context, owner: RatingDialogFragment)
            : this(1, context, owner)

    constructor(owner: RatingDialogFragment, context: Context)
            : this(0, context, owner)

    // Mode 0 sends feedback by e-mail, otherwise the store page is opened.
    override fun onClick(v: View?) {
        // The dialog closes before either intent launches.
        owner.dialog.value.dismiss()
        when(mode) {
            0 -> {
                val intent = Uri.parse("mailto:" + "support@feedback.example")
                RatingDialogFragment.openUri(context, intent, Intent.ACTION_SENDTO)
            }
            else -> {
                // The package name makes the link point at this app's own listing.
                val packageName = context.packageName
                val intent = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                RatingDialogFragment.openUri(context, intent, Intent.ACTION_VIEW)
            }
        }
    }
}
