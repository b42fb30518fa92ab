package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Three same-typed ConstraintLayouts, card1 to card3, are told apart only by argument position.
 */
public final class DetailBinding {
    public final ConstraintLayout card1;
    public final ConstraintLayout card2;
    public final ConstraintLayout card3;
    public final TextView caption;
    public final LinearLayout details;
    public final TextView hint;
    public final ConstraintLayout root;
    public final TextView subtitle;
    public final TextView title;
    // The slider screens and their ad row under the names SliderScreens' helpers read.
    public final ConstraintLayout constrientFirstScreenId;
    public final ConstraintLayout constrientSecondScreenId;
    public final ConstraintLayout constrientThirdScreenId;
    public final LinearLayout linearLayout;

    /**
     * Order: root, title, the three cards in sequence, subtitle, details, caption, hint.
     */
    public DetailBinding(ConstraintLayout root, TextView title, ConstraintLayout card1, ConstraintLayout card2, ConstraintLayout card3, TextView subtitle, LinearLayout details, TextView caption, TextView hint) {
        this.root = root;
        this.title = title;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.subtitle = subtitle;
        this.details = details;
        this.caption = caption;
        this.hint = hint;
        this.constrientFirstScreenId = card1;
        this.constrientSecondScreenId = card2;
        this.constrientThirdScreenId = card3;
        this.linearLayout = details;
    }
}
