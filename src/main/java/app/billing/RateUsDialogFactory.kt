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
import androidx.viewbinding.ViewBindings as ViewBindingUtil

// Mode 0 inflates the rate-us binding, any other mode builds the dialog around it.
class RateUsDialogFactory(
    private val owner: RatingDialogFragment,
    private val mode: Int,
): () -> Any {
    /**
     * Returns Any, so callers must cast: a RateUsDialogueBinding for mode 0, a Dialog for any
     * other mode.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Inflated with no parent. The root's layout params take effect only once the
                // dialog sets it as content.
                val view = LayoutInflater.from(owner.context).inflate(R.layout.rateus_dialogue, null, false)
                val imageId = R.id.imageView7
                // The image, card and both text views are checked but not kept, because the
                // binding has no fields for them. The layout must still contain them: any missing
                // view throws NullPointerException naming its resource.
                ViewBindingUtil.findChildViewById<ImageView>(view, imageId) ?: run {
                    val missingImageId = view.resources.getResourceName(imageId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingImageId))
                }
                val cardId = R.id.materialCardView2
                ViewBindingUtil.findChildViewById<MaterialCardView>(view, cardId) ?: run {
                    val missingCardId = view.resources.getResourceName(cardId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingCardId))
                }
                val id = R.id.noThanksButton
                val b = ViewBindingUtil.findChildViewById<MaterialButton>(view, id) ?: run {
                    val missingId = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val rateId = R.id.rateButton
                val rateButton = ViewBindingUtil.findChildViewById<MaterialButton>(view, rateId) ?: run {
                    val missingId7 = view.resources.getResourceName(rateId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId7))
                }
                val id2 = R.id.star1
                val b2 = ViewBindingUtil.findChildViewById<ImageView>(view, id2) ?: run {
                    val missingId2 = view.resources.getResourceName(id2)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId2))
                }
                val id3 = R.id.star2
                val b3 = ViewBindingUtil.findChildViewById<ImageView>(view, id3) ?: run {
                    val missingId3 = view.resources.getResourceName(id3)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId3))
                }
                val id4 = R.id.star3
                val b4 = ViewBindingUtil.findChildViewById<ImageView>(view, id4) ?: run {
                    val missingId4 = view.resources.getResourceName(id4)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId4))
                }
                val id5 = R.id.star4
                val b5 = ViewBindingUtil.findChildViewById<ImageView>(view, id5) ?: run {
                    val missingId5 = view.resources.getResourceName(id5)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId5))
                }
                val id6 = R.id.star5
                val b6 = ViewBindingUtil.findChildViewById<ImageView>(view, id6) ?: run {
                    val missingId6 = view.resources.getResourceName(id6)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId6))
                }
                val titleId = R.id.textView13
                ViewBindingUtil.findChildViewById<TextView>(view, titleId) ?: run {
                    val missingTitleId = view.resources.getResourceName(titleId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingTitleId))
                }
                val messageId = R.id.textView22
                ViewBindingUtil.findChildViewById<TextView>(view, messageId) ?: run {
                    val missingMessageId = view.resources.getResourceName(messageId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingMessageId))
                }
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                RateUsDialogueBinding(
                    root = view as ConstraintLayout,
                    noThanksButton = b,
                    rateButton = rateButton,
                    star1 = b2,
                    star2 = b3,
                    star3 = b4,
                    star4 = b5,
                    star5 = b6
                )
            }
            else -> {
                // Reads owner.binding, so the binding must exist before this mode runs.
                val dialog = Dialog(owner.context, R.style.CustomAlertDialog)
                dialog.setContentView(owner.binding.root)
                // With a transparent window background, only the layout's own background shows.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The width is 80% of the screen width, e.g. a 1080 px screen gives 864 px. Height
                // wraps the content.
                val width = (dialog.context.resources.displayMetrics.widthPixels * 0.8).toInt()
                val params = WindowManager.LayoutParams()
                // Copying the current attributes first keeps the window's other settings; only
                // width and height change.
                params.copyFrom(dialog.window?.attributes)
                params.width = width
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window?.attributes = params
                dialog.setCancelable(true)
                dialog
            }
        }
    }
}
