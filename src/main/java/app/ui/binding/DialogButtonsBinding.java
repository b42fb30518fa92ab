package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class DialogButtonsBinding {
    public final ConstraintLayout root;
    public final MaterialButton cancelButton;
    public final TextView messageText;
    public final MaterialButton yesButton;

    /**
     * messageText comes between the two buttons. cancelButton is the second argument and
     * yesButton is the last.
     */
    public DialogButtonsBinding(ConstraintLayout root, MaterialButton cancelButton, TextView messageText, MaterialButton yesButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.yesButton = yesButton;
    }
}
