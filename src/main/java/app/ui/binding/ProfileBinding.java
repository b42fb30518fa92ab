package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * Holds the profile layout's views, including a Slider, a card and a shimmer container. The fields
 * are fixed once the constructor runs.
 */
public final class ProfileBinding {
    public final ConstraintLayout root;
    public final ImageView firstImage;
    public final LinearLayout bannerAd;
    public final ImageView secondImage;
    public final TextView generatedPasswordTv;
    public final ImageView lowercaseCheckBox;
    public final ImageView numbersCheckBox;
    public final MaterialCardView card;
    public final TextView passwordLengthTv;
    public final Slider slider;
    public final TextView thirdText;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final ImageView symbolsCheckBox;
    public final ImageView uppercaseCheckBox;
    public final TextView fourthText;

    /**
     * The arguments follow the field order. Six ImageViews and four TextViews share types, so a
     * misplaced argument compiles and only shows at runtime.
     */
    public ProfileBinding(ConstraintLayout root, ImageView firstImage, LinearLayout bannerAd, ImageView secondImage, TextView generatedPasswordTv, ImageView lowercaseCheckBox, ImageView numbersCheckBox, MaterialCardView card, TextView passwordLengthTv, Slider slider, TextView thirdText, ShimmerFrameLayout shimmerLoadingLayout, ImageView symbolsCheckBox, ImageView uppercaseCheckBox, TextView fourthText) {
        this.root = root;
        this.firstImage = firstImage;
        this.bannerAd = bannerAd;
        this.secondImage = secondImage;
        this.generatedPasswordTv = generatedPasswordTv;
        this.lowercaseCheckBox = lowercaseCheckBox;
        this.numbersCheckBox = numbersCheckBox;
        this.card = card;
        this.passwordLengthTv = passwordLengthTv;
        this.slider = slider;
        this.thirdText = thirdText;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.symbolsCheckBox = symbolsCheckBox;
        this.uppercaseCheckBox = uppercaseCheckBox;
        this.fourthText = fourthText;
    }
}
