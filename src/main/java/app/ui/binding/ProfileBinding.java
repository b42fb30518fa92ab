/*
 * Stores the fifteen views of the password generator screen in final fields, one per constructor
 * argument and in the same order. Unlike the main and slider bindings, it has no alias names.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * Holds the password generator layout's views, including a Slider, a card and a shimmer
 * container. The fields are fixed once the constructor runs.
 */
public final class ProfileBinding {
    public final ConstraintLayout root;
    public final ImageView backButtonImageView;
    public final LinearLayout bannerAd;
    public final ImageView copyPsdIv;
    public final TextView generatedPasswordTv;
    /**
     * The four option boxes are typed ImageView, not CheckBox, so the checked-state API of
     * CheckBox is not available through these fields.
     */
    public final ImageView lowercaseCheckBox;
    public final ImageView numbersCheckBox;
    /**
     * passwordGeneratorButton is a MaterialCardView, the only card here, so it is typed as a card
     * rather than a button.
     */
    public final MaterialCardView passwordGeneratorButton;
    public final TextView passwordLengthTv;
    public final Slider slider;
    public final TextView resetPasswordLengthButton;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final ImageView symbolsCheckBox;
    public final ImageView uppercaseCheckBox;
    public final TextView warningTextViewTv;

    /**
     * Six ImageView parameters share a type: the back button, the copy icon and the four option
     * boxes. Swapping any two of them compiles. lowercase and numbers come before
     * passwordGeneratorButton, while symbols and uppercase come after shimmerLoadingLayout. Four
     * TextViews can be swapped the same way.
     */
    public ProfileBinding(ConstraintLayout root, ImageView backButtonImageView, LinearLayout bannerAd, ImageView copyPsdIv, TextView generatedPasswordTv, ImageView lowercaseCheckBox, ImageView numbersCheckBox, MaterialCardView passwordGeneratorButton, TextView passwordLengthTv, Slider slider, TextView resetPasswordLengthButton, ShimmerFrameLayout shimmerLoadingLayout, ImageView symbolsCheckBox, ImageView uppercaseCheckBox, TextView warningTextViewTv) {
        this.root = root;
        this.backButtonImageView = backButtonImageView;
        this.bannerAd = bannerAd;
        this.copyPsdIv = copyPsdIv;
        this.generatedPasswordTv = generatedPasswordTv;
        this.lowercaseCheckBox = lowercaseCheckBox;
        this.numbersCheckBox = numbersCheckBox;
        this.passwordGeneratorButton = passwordGeneratorButton;
        this.passwordLengthTv = passwordLengthTv;
        this.slider = slider;
        this.resetPasswordLengthButton = resetPasswordLengthButton;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.symbolsCheckBox = symbolsCheckBox;
        this.uppercaseCheckBox = uppercaseCheckBox;
        this.warningTextViewTv = warningTextViewTv;
    }
}
