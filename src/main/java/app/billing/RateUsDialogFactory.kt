/*
 * Builds the rate-us UI in two stages for RatingDialogFragment. A mode-0 instance inflates the
 * layout into a RateUsDialogueBinding, and an instance with any other mode wraps
 * owner.binding.root in a sized Dialog. The dialog branch reads owner.binding, so the binding must
 * exist before the dialog is built. Returning Any lets one class act as a () -> Any initializer
 * for both stages; callers must cast the result to the type their mode yields.
 */
package app.billing

import android.app.Dialog
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RateUsDialogueBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import rating.RatingDialogFragment
import androidx.viewbinding.ViewBindings

// Mode 0 inflates the rate-us binding, any other mode builds the dialog around it.
class RateUsDialogFactory(
    private val owner: RatingDialogFragment,
    private val mode: Int,
): () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Inflated without a parent; the root view is attached only later, when the dialog
                // calls setContentView.
                val view = LayoutInflater.from(owner.context).inflate(R.layout.rateus_dialogue, null, false)
                val imageId = R.id.imageView7
                // imageView7, materialCardView2, textView13 and textView22 are only checked for
                // presence and are not kept in the binding, yet a layout missing any of them still
                // fails here.
                ViewBindings.findChildViewById<ImageView>(view, imageId) ?: run {
                    val missingImageId = view.resources.getResourceName(imageId)
                    // The exception carries the missing view's resource name, so a layout change
                    // that drops a required view fails on first inflation and names that view.
                    throw NullPointerException("Missing required view with ID: ".plus(missingImageId))
                }
                val cardId = R.id.materialCardView2
                ViewBindings.findChildViewById<MaterialCardView>(view, cardId) ?: run {
                    val missingCardId = view.resources.getResourceName(cardId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingCardId))
                }
                val noThanksId = R.id.noThanksButton
                val noThanksButton = ViewBindings.findChildViewById<MaterialButton>(view, noThanksId) ?: run {
                    val missingNoThanksId = view.resources.getResourceName(noThanksId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingNoThanksId))
                }
                val rateId = R.id.rateButton
                // Each lookup searches the whole inflated hierarchy, not just direct children, and
                // stops at the first missing view.
                val rateButton = ViewBindings.findChildViewById<MaterialButton>(view, rateId) ?: run {
                    val missingRateId = view.resources.getResourceName(rateId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingRateId))
                }
                val star1Id = R.id.star1
                val star1 = ViewBindings.findChildViewById<ImageView>(view, star1Id) ?: run {
                    val missingStar1Id = view.resources.getResourceName(star1Id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingStar1Id))
                }
                val star2Id = R.id.star2
                val star2 = ViewBindings.findChildViewById<ImageView>(view, star2Id) ?: run {
                    val missingStar2Id = view.resources.getResourceName(star2Id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingStar2Id))
                }
                val star3Id = R.id.star3
                val star3 = ViewBindings.findChildViewById<ImageView>(view, star3Id) ?: run {
                    val missingStar3Id = view.resources.getResourceName(star3Id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingStar3Id))
                }
                val star4Id = R.id.star4
                val star4 = ViewBindings.findChildViewById<ImageView>(view, star4Id) ?: run {
                    val missingStar4Id = view.resources.getResourceName(star4Id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingStar4Id))
                }
                val star5Id = R.id.star5
                val star5 = ViewBindings.findChildViewById<ImageView>(view, star5Id) ?: run {
                    val missingStar5Id = view.resources.getResourceName(star5Id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingStar5Id))
                }
                val titleId = R.id.textView13
                ViewBindings.findChildViewById<TextView>(view, titleId) ?: run {
                    val missingTitleId = view.resources.getResourceName(titleId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingTitleId))
                }
                val messageId = R.id.textView22
                ViewBindings.findChildViewById<TextView>(view, messageId) ?: run {
                    val missingMessageId = view.resources.getResourceName(messageId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingMessageId))
                }
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // type throws ClassCastException here.
                RateUsDialogueBinding(
                    root = view as ConstraintLayout,
                    noThanksButton = noThanksButton,
                    rateButton = rateButton,
                    star1 = star1,
                    star2 = star2,
                    star3 = star3,
                    star4 = star4,
                    star5 = star5
                )
            }
            else -> {
                val dialog = Dialog(owner.context, R.style.CustomAlertDialog)
                // Uses the binding the owner already holds, so the dialog shows the same views the
                // star and button listeners change.
                dialog.setContentView(owner.binding.root)
                // A transparent window background lets any area the layout does not paint show
                // through.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The width is 80% of the screen width in pixels, truncated. For example, 1080 px
                // gives 864, and 1081 px gives 864 too (864.8 truncated).
                val width = (dialog.context.resources.displayMetrics.widthPixels * 0.8).toInt()
                val params = WindowManager.LayoutParams()
                // Copying the current attributes keeps the window's other settings and changes
                // only width and height.
                params.copyFrom(dialog.window?.attributes)
                params.width = width
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                // When the window is null, the new size is never applied and the dialog keeps its
                // default layout.
                dialog.window?.attributes = params
                // Cancelable means the back key can dismiss the dialog.
                dialog.setCancelable(true)
                dialog
            }
        }
    }
}
