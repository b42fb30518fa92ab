/*
 * Wraps the no-internet header. bind looks for the exit card and the title under an inflated view
 * and returns a binding that holds the header and the card. Otherwise it throws, naming the first
 * required child that was not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.zaldalor.show.wifishowpassword.wifianalyzer.R;

import androidx.viewbinding.ViewBindings;

/**
 * The root of this binding is the LinearLayout itself.
 */
public final class NoInternetLayoutBinding {
    public final MaterialCardView exitButton;
    public final LinearLayout header;

    /**
     * Stores both views as given; only bind checks that they exist.
     */
    public NoInternetLayoutBinding(LinearLayout header, MaterialCardView exitButton) {
        this.header = header;
        this.exitButton = exitButton;
    }

    /**
     * Binds an inflated header. The view must be a LinearLayout, and it must contain both
     * exitButton and title.
     */
    public static NoInternetLayoutBinding bind(View view) {
        int missingId = R.id.exitButton;
        // findChildViewById searches below the given view, not the view itself, and returns null
        // when the view is not a ViewGroup. The cast throws ClassCastException if the view found
        // is not a MaterialCardView.
        MaterialCardView exitButton = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.exitButton);
        if (exitButton != null) {
            int titleId = R.id.title;
            // title is only checked for presence and is not stored.
            if (((TextView) ViewBindings.findChildViewById(view, R.id.title)) != null) {
                // Throws ClassCastException when view is not a LinearLayout, even though both
                // children were found.
                return new NoInternetLayoutBinding((LinearLayout) view, exitButton);
            }
            // Switches the reported id, so the exception names title once exitButton has been
            // found.
            missingId = titleId;
        }
        // Names the first required child that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
