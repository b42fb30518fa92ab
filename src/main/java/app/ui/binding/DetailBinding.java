/*
 * Holds the slider screens' views. The constructor stores its nine arguments, then points the
 * three constrient fields at card1 to card3 and linearLayout at details. Each pair of names
 * therefore refers to one view object.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailBinding {
    public final ConstraintLayout card1;
    public final ConstraintLayout card2;
    public final ConstraintLayout card3;
    public final TextView nextSecondBtn;
    public final LinearLayout details;
    public final TextView skipBtn;
    public final ConstraintLayout root;
    public final TextView getStarted;
    public final TextView btnFirstNext;
    // The slider screens and their ad row under the names SliderScreens' helpers read.
    public final ConstraintLayout constrientFirstScreenId;
    public final ConstraintLayout constrientSecondScreenId;
    public final ConstraintLayout constrientThirdScreenId;
    public final LinearLayout linearLayout;

    /**
     * Order: root, btnFirstNext, the three cards in sequence, getStarted, details, nextSecondBtn, skipBtn.
     */
    public DetailBinding(ConstraintLayout root, TextView btnFirstNext, ConstraintLayout card1, ConstraintLayout card2, ConstraintLayout card3, TextView getStarted, LinearLayout details, TextView nextSecondBtn, TextView skipBtn) {
        this.root = root;
        this.btnFirstNext = btnFirstNext;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.getStarted = getStarted;
        this.details = details;
        this.nextSecondBtn = nextSecondBtn;
        this.skipBtn = skipBtn;
        // These lines copy references and create no views, so a visibility or listener change made
        // through either name affects the same view. The aliases must come after nothing else,
        // since they read the parameters rather than the fields.
        this.constrientFirstScreenId = card1;
        this.constrientSecondScreenId = card2;
        this.constrientThirdScreenId = card3;
        this.linearLayout = details;
    }
}
