package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor order is not the field order.
 */
public final class RecyclerLayoutBinding {
    public final ImageView backButtonLanguage;
    public final ImageView selectLanguage;
    public final RecyclerView recycler;
    public final ConstraintLayout root;

    /**
     * backButtonLanguage is the second argument and selectLanguage is the last. Both are ImageViews,
     * so a swap compiles.
     */
    public RecyclerLayoutBinding(ConstraintLayout root, ImageView backButtonLanguage, RecyclerView recycler, ImageView selectLanguage) {
        this.root = root;
        this.backButtonLanguage = backButtonLanguage;
        this.recycler = recycler;
        this.selectLanguage = selectLanguage;
    }
}
