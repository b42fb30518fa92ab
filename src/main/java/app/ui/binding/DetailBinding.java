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
    public DetailBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView textView2, LinearLayout linearLayout, TextView textView3, TextView textView4) {
        this.root = constraintLayout;
        this.title = textView;
        this.card1 = constraintLayout2;
        this.card2 = constraintLayout3;
        this.card3 = constraintLayout4;
        this.subtitle = textView2;
        this.details = linearLayout;
        this.caption = textView3;
        this.hint = textView4;
        this.constrientFirstScreenId = constraintLayout2;
        this.constrientSecondScreenId = constraintLayout3;
        this.constrientThirdScreenId = constraintLayout4;
        this.linearLayout = linearLayout;
    }
}
