/*
 * Builds the view binding for the password generator screen or, for any other case number, asks
 * that screen to refresh. GeneratePsdViewBinder is a zero-argument function object, so the caller
 * fixes caseIndex at construction and the work happens only when it invokes the object. The result
 * type is Any, so the caller must treat it as a ProfileBinding or as Unit according to the case it
 * chose. For case 0 the layout is inflated detached and each required child is looked up by id in
 * a fixed order. The first child that is absent aborts the build with an exception naming it.
 * Nothing is cached, so every invoke with case 0 inflates a fresh view tree.
 */
package app.wifi.tasks

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProfileBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Holds only the target activity and the case number, both read-only, so one instance takes the
 * same branch every time it is invoked.
 */
class GeneratePsdViewBinder(
    private val activity: GeneratePsdActivity,
    private val caseIndex: Int
) : () -> Any {
    /**
     * Case 0 either returns a new ProfileBinding or throws NullPointerException; every other
     * value, negative ones included, runs the refresh branch and returns Unit.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // A null parent with attachToRoot false yields a standalone tree whose root is the
                // layout's top view, and nothing attaches it to the activity here; layout
                // attributes on that root that need a parent are not turned into layout params.
                val root = activity.layoutInflater.inflate(
                    R.layout.activity_generate_psd,
                    null,
                    false
                )
                // Each required child is checked in turn; the last id tried names the missing view.
                var id = R.id.backButtonImageView
                // The casts use nullable types, so a missing view gives null and falls through to
                // the throw below, while a view that exists with a different class fails at once
                // with ClassCastException instead.
                val backButtonImageView = ViewBindings.findChildViewById<View>(root, R.id.backButtonImageView) as ImageView?
                if (backButtonImageView != null) {
                    id = R.id.bannerAd
                    val bannerAd = ViewBindings.findChildViewById<View>(root, R.id.bannerAd) as LinearLayout?
                    if (bannerAd != null) {
                        id = R.id.copy_psd_iv
                        val copyPsdIv = ViewBindings.findChildViewById<View>(root, R.id.copy_psd_iv) as ImageView?
                        if (copyPsdIv != null) {
                            id = R.id.generated_psd_tv
                            val generatedPsdTv = ViewBindings.findChildViewById<View>(root, R.id.generated_psd_tv) as TextView?
                            if (generatedPsdTv != null) {
                                id = R.id.lowerCaseLettersButton
                                val lowerCaseLettersButton = ViewBindings.findChildViewById<View>(root, R.id.lowerCaseLettersButton) as ImageView?
                                if (lowerCaseLettersButton != null) {
                                    id = R.id.numberCaseLettersButton
                                    val numberCaseLettersButton = ViewBindings.findChildViewById<View>(root, R.id.numberCaseLettersButton) as ImageView?
                                    if (numberCaseLettersButton != null) {
                                        id = R.id.passwordCardView
                                        // passwordCardView has to exist but is not kept, so
                                        // ProfileBinding gets no reference to it; the same holds
                                        // for passwordRLayout, toolbar, upperTv and v further
                                        // down.
                                        if ((ViewBindings.findChildViewById<View>(root, R.id.passwordCardView) as MaterialCardView?) != null) {
                                            id = R.id.password_GeneratorButton
                                            val passwordGeneratorButton = ViewBindings.findChildViewById<View>(root, R.id.password_GeneratorButton) as MaterialCardView?
                                            if (passwordGeneratorButton != null) {
                                                id = R.id.passwordLengthTv
                                                val passwordLengthTv = ViewBindings.findChildViewById<View>(root, R.id.passwordLengthTv) as TextView?
                                                if (passwordLengthTv != null) {
                                                    id = R.id.passwordRLayout
                                                    // passwordRLayout is looked up as a
                                                    // ConstraintLayout, so a different class under this
                                                    // id throws ClassCastException even though the view
                                                    // is discarded.
                                                    if ((ViewBindings.findChildViewById<View>(root, R.id.passwordRLayout) as ConstraintLayout?) != null) {
                                                        id = R.id.password_Slider_Length
                                                        val passwordSliderLength = ViewBindings.findChildViewById<View>(root, R.id.password_Slider_Length) as Slider?
                                                        if (passwordSliderLength != null) {
                                                            // resetPasswordLenghtButton is cast to TextView, so
                                                            // whatever sits under that id must be a TextView or
                                                            // a subclass of it.
                                                            id = R.id.resetPasswordLenghtButton
                                                            val resetPasswordLenghtButton = ViewBindings.findChildViewById<View>(root, R.id.resetPasswordLenghtButton) as TextView?
                                                            if (resetPasswordLenghtButton != null) {
                                                                id = R.id.shimmerLoadingLayout
                                                                val shimmerLoadingLayout = ViewBindings.findChildViewById<View>(root, R.id.shimmerLoadingLayout) as ShimmerFrameLayout?
                                                                if (shimmerLoadingLayout != null) {
                                                                    id = R.id.symbolsCaseLettersButton
                                                                    val symbolsCaseLettersButton = ViewBindings.findChildViewById<View>(root, R.id.symbolsCaseLettersButton) as ImageView?
                                                                    if (symbolsCaseLettersButton != null) {
                                                                        id = R.id.toolbar
                                                                        if ((ViewBindings.findChildViewById<View>(root, R.id.toolbar) as ConstraintLayout?) != null) {
                                                                            id = R.id.upperCaseLettersButton
                                                                            val upperCaseLettersButton = ViewBindings.findChildViewById<View>(root, R.id.upperCaseLettersButton) as ImageView?
                                                                            if (upperCaseLettersButton != null) {
                                                                                id = R.id.upperTv
                                                                                if ((ViewBindings.findChildViewById<View>(root, R.id.upperTv) as TextView?) != null) {
                                                                                    id = R.id.v
                                                                                    // v is only null-checked with no cast, so a view of
                                                                                    // any class is accepted under that id.
                                                                                    if (ViewBindings.findChildViewById<View>(root, R.id.v) != null) {
                                                                                        id = R.id.warningTextViewTv
                                                                                        val warningTextViewTv = ViewBindings.findChildViewById<View>(root, R.id.warningTextViewTv) as TextView?
                                                                                        if (warningTextViewTv != null) {
                                                                                            // Reached only when all nineteen lookups succeeded.
                                                                                            // The arguments are positional, so their order must
                                                                                            // match ProfileBinding's constructor. The root cast
                                                                                            // throws ClassCastException if the layout's top view
                                                                                            // is not a ConstraintLayout.
                                                                                            return ProfileBinding(
                                                                                                root as ConstraintLayout,
                                                                                                backButtonImageView,
                                                                                                bannerAd,
                                                                                                copyPsdIv,
                                                                                                generatedPsdTv,
                                                                                                lowerCaseLettersButton,
                                                                                                numberCaseLettersButton,
                                                                                                passwordGeneratorButton,
                                                                                                passwordLengthTv,
                                                                                                passwordSliderLength,
                                                                                                resetPasswordLenghtButton,
                                                                                                shimmerLoadingLayout,
                                                                                                symbolsCaseLettersButton,
                                                                                                upperCaseLettersButton,
                                                                                                warningTextViewTv
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after some lookup returned null, because the innermost branch
                // returns. Example: if lowerCaseLettersButton is absent, id was set to
                // R.id.lowerCaseLettersButton just before its lookup, so getResourceName gives
                // that id's full package:type/entry name.
                val resourceName = root.resources.getResourceName(id)
                // The throw ends case 0, so this branch never returns a partly filled binding.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Any case other than 0 only delegates to the activity's refresh, so the caller
                // gets no binding from it.
                activity.refresh()
                return Unit
            }
        }
    }
}
