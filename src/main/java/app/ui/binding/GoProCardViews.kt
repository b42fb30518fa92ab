/*
 * Keeps the go-pro card under its own name and exposes the four feature rows as btnFeatureOne to
 * btnFeatureFour.
 */
package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * The drawersLayout include of activity_main: the go-pro card and the four feature rows
 * (language, more apps, privacy policy, rate us) in drawer order.
 */
class GoProCardViews(
    val goPro: MaterialCardView,
    language: MaterialCardView,
    moreAppConstrient: ConstraintLayout,
    privacyConstrientId: ConstraintLayout,
    rateUs: MaterialCardView
) {
    /**
     * These are aliases, not copies: each property holds the very view passed in.
     */
    val btnFeatureOne = language
    val btnFeatureTwo = moreAppConstrient
    val btnFeatureThree = privacyConstrientId
    val btnFeatureFour = rateUs
}
