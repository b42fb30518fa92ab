/*
 * Holds the exit dialog's root and its two buttons, all final and set once in the constructor.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExitDialogueBinding {
    public final Button negativeButton;
    public final Button positiveButton;
    public final ConstraintLayout root;

    /**
     * The positive button is passed before the negative one.
     */
    public ExitDialogueBinding(ConstraintLayout root, Button positiveButton, Button negativeButton) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
