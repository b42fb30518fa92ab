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
    public ProfileBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, TextView textView, ImageView imageView3, ImageView imageView4, MaterialCardView materialCardView, TextView textView2, Slider slider, TextView textView3, ShimmerFrameLayout shimmerFrameLayout, ImageView imageView5, ImageView imageView6, TextView textView4) {
        this.root = constraintLayout;
        this.firstImage = imageView;
        this.bannerAd = linearLayout;
        this.secondImage = imageView2;
        this.generatedPasswordTv = textView;
        this.lowercaseCheckBox = imageView3;
        this.numbersCheckBox = imageView4;
        this.card = materialCardView;
        this.passwordLengthTv = textView2;
        this.slider = slider;
        this.thirdText = textView3;
        this.shimmerLoadingLayout = shimmerFrameLayout;
        this.symbolsCheckBox = imageView5;
        this.uppercaseCheckBox = imageView6;
        this.fourthText = textView4;
    }
}
