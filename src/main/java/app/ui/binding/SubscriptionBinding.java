/*
 * Holds the subscription screen's views, each set once in the constructor. The root is private and
 * read through getRoot. The other views are public final fields, and several of their names differ
 * from the matching constructor parameters.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_subscription, in the order SubscriptionViewFactory passes them.
 */
public final class SubscriptionBinding {
    /**
     * Private, unlike the other fields, so callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView btnHalfYearSub;
    public final TextView btnMonthlySub;
    public final TextView btnSubscribe;
    public final TextView btnYearlySub;
    public final TextView fourthConditionText;
    public final ImageView closeButton;
    public final TextView marqueeText;
    public final TextView sixMonthPriceText;
    public final ImageView premiumImage;
    public final ConstraintLayout internetDialogue;
    public final TextView monthlyPriceText;
    public final TextView secondConditionText;
    public final TextView thirdConditionText;
    public final TextView subscriptionFeeCondition;
    public final TextView yearlyPriceText;

    /**
     * Parameters map to fields in argument order: cancellationCondition to fourthConditionText,
     * close to closeButton, discountLabel to marqueeText, halfYearSubPrice to sixMonthPriceText,
     * imgDiscount to premiumImage, monthlySubPrice to monthlyPriceText, paymentMethodCondition to
     * secondConditionText, renewalCondition to thirdConditionText, and yearlySubPrice to
     * yearlyPriceText.
     */
    public SubscriptionBinding(ConstraintLayout rootView, TextView btnHalfYearSub, TextView btnMonthlySub,
            TextView btnSubscribe, TextView btnYearlySub, TextView cancellationCondition, ImageView close,
            TextView discountLabel, TextView halfYearSubPrice, ImageView imgDiscount,
            ConstraintLayout internetDialogue, TextView monthlySubPrice, TextView paymentMethodCondition,
            TextView renewalCondition, TextView subscriptionFeeCondition, TextView yearlySubPrice) {
        this.rootView = rootView;
        this.btnHalfYearSub = btnHalfYearSub;
        this.btnMonthlySub = btnMonthlySub;
        this.btnSubscribe = btnSubscribe;
        this.btnYearlySub = btnYearlySub;
        this.fourthConditionText = cancellationCondition;
        this.closeButton = close;
        this.marqueeText = discountLabel;
        this.sixMonthPriceText = halfYearSubPrice;
        this.premiumImage = imgDiscount;
        this.internetDialogue = internetDialogue;
        this.monthlyPriceText = monthlySubPrice;
        this.secondConditionText = paymentMethodCondition;
        this.thirdConditionText = renewalCondition;
        this.subscriptionFeeCondition = subscriptionFeeCondition;
        this.yearlyPriceText = yearlySubPrice;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
