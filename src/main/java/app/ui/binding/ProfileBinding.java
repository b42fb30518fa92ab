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
    public final LinearLayout container;
    public final ImageView secondImage;
    public final TextView firstText;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final MaterialCardView card;
    public final TextView secondText;
    public final Slider slider;
    public final TextView thirdText;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final TextView fourthText;

    /**
     * The arguments follow the field order. Six ImageViews and four TextViews share types, so a
     * misplaced argument compiles and only shows at runtime.
     */
    public ProfileBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, ImageView imageView2, TextView textView, ImageView imageView3, ImageView imageView4, MaterialCardView materialCardView, TextView textView2, Slider slider, TextView textView3, ShimmerFrameLayout shimmerFrameLayout, ImageView imageView5, ImageView imageView6, TextView textView4) {
        this.root = constraintLayout;
        this.firstImage = imageView;
        this.container = linearLayout;
        this.secondImage = imageView2;
        this.firstText = textView;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.card = materialCardView;
        this.secondText = textView2;
        this.slider = slider;
        this.thirdText = textView3;
        this.shimmerLayout = shimmerFrameLayout;
        this.fifthImage = imageView5;
        this.sixthImage = imageView6;
        this.fourthText = textView4;
    }
}
