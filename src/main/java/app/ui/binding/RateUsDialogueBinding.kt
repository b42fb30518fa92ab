/*
 * Keeps the rate dialog's views as properties. The no-thanks button can be reached only through
 * closeButton, which holds that same view object.
 */
package app.ui.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Binding of rateus_dialogue: the five stars, the rate button and the no-thanks (close) button. */
class RateUsDialogueBinding(
    val root: ConstraintLayout,
    noThanksButton: MaterialButton,
    val rateButton: MaterialButton,
    val star1: ImageView,
    val star2: ImageView,
    val star3: ImageView,
    val star4: ImageView,
    val star5: ImageView
) {
    val closeButton = noThanksButton
}
