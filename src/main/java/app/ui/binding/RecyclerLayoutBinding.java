package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor order is not the field order.
 */
public final class RecyclerLayoutBinding {
    public final ImageView icon;
    public final ImageView image;
    public final RecyclerView recycler;
    public final ConstraintLayout root;

    /**
     * icon is the second argument and image is the last. Both are ImageViews, so a swap compiles.
     */
    public RecyclerLayoutBinding(ConstraintLayout root, ImageView icon, RecyclerView recycler, ImageView image) {
        this.root = root;
        this.icon = icon;
        this.recycler = recycler;
        this.image = image;
    }
}
