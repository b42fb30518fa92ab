/*
 * Holds the splash screen's root, message view and progress bar, all taken by a three-view
 * constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The root here is a FrameLayout, unlike the other bindings.
 */
public final class ActivitySplashScreenBinding {
    public final FrameLayout root;
    public final TextView message;
    public final ProgressBar progressBar;
    public final TextView btnGetStarted;

    public ActivitySplashScreenBinding(FrameLayout root, TextView message, ProgressBar progressBar) {
        this.root = root;
        this.message = message;
        this.progressBar = progressBar;
        // btnGetStarted is the same TextView as message, so text or a listener set through either
        // name affects that one view.
        this.btnGetStarted = message;
    }
}
