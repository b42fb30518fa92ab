/*
 * Holds a list screen's views and stores the constructor's eight arguments one-to-one in final
 * fields. The views are a RecyclerView, a shimmer container, a count text, two images, and two
 * containers: adView, a LinearLayout, and mRecAd, a FrameLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerListBinding {
    public final ConstraintLayout root;
    public final LinearLayout adView;
    public final TextView connectedDevicesCount;
    public final ImageView imgBack;
    public final ImageView imgConnectedDevices;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLoadingLayout;
    /**
     * mRecAd is the last argument, and its FrameLayout type differs from adView's LinearLayout, so
     * swapping those two fails to compile.
     */
    public final FrameLayout mRecAd;

    /**
     * Both ImageView arguments share a type, so swapping imgBack and imgConnectedDevices still
     * compiles.
     */
    public ShimmerListBinding(ConstraintLayout root, LinearLayout adView, TextView connectedDevicesCount, ImageView imgBack, ImageView imgConnectedDevices, RecyclerView recyclerView, ShimmerFrameLayout shimmerLoadingLayout, FrameLayout mRecAd) {
        this.root = root;
        this.adView = adView;
        this.connectedDevicesCount = connectedDevicesCount;
        this.imgBack = imgBack;
        this.imgConnectedDevices = imgConnectedDevices;
        this.recyclerView = recyclerView;
        this.shimmerLoadingLayout = shimmerLoadingLayout;
        this.mRecAd = mRecAd;
    }
}
