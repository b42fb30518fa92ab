package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the views of one layout. Every field is final and set only by the constructor, so a layout
 * change means a change to the constructor and to its callers.
 */
public final class ShimmerListBinding {
    public final ConstraintLayout root;
    public final LinearLayout adView;
    public final TextView label;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    public final FrameLayout mRecAd;

    /**
     * Both ImageView arguments share a type, so swapping firstImage and secondImage still
     * compiles.
     */
    public ShimmerListBinding(ConstraintLayout root, LinearLayout adView, TextView label, ImageView firstImage, ImageView secondImage, RecyclerView recyclerView, ShimmerFrameLayout shimmerLoadingLayout, FrameLayout mRecAd) {
        this.root = root;
        this.adView = adView;
        this.label = label;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.recyclerView = recyclerView;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.mRecAd = mRecAd;
    }
}
