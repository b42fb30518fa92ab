package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding {
    public final ConstraintLayout root;
    public final MaterialButton firstButton;
    public final TextView messageText;
    public final MaterialButton secondButton;

    /**
     * messageText comes between the two buttons. firstButton is the second argument and
     * secondButton is the last.
     */
    public DialogButtonsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, TextView textView, MaterialButton materialButton2) {
        this.root = constraintLayout;
        this.firstButton = materialButton;
        this.messageText = textView;
        this.secondButton = materialButton2;
    }
}
