/*
 * Builds the objects the subscription screen needs on demand: each instance is tied to one
 * activity and one action code, and invoke returns the object for that code. Action 0 inflates
 * activity_subscription and checks its required child views before wrapping them in a
 * SubscriptionBinding, action 2 wraps no_internet_layout in a NoInternetLayoutBinding, and action
 * 3 builds a dialog around a NoInternetLayoutBinding read from activity.toolbarBinding. Action 5
 * reads from activity.binding(), so that binding must exist first. Actions 0 to 3 construct a new
 * object on every invoke, so a caller wanting one shared instance has to keep the result, for
 * example by using an instance as a lazy initializer.
 */
package app.wifi.tasks

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import ads.AppPreferences
import app.ui.binding.NoInternetLayoutBinding
import app.ui.binding.SubscriptionBinding
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

/**
 * Action 0 builds the subscription binding, 1 an AppPreferences, 2 the no-internet binding,
 * 3 a full-screen dialog, 4 the unselected-circle drawable, 5 the fee text, and any other value
 * the selected-tick drawable; callers cast the Any? result themselves.
 */
class SubscriptionViewFactory(private val activity: SubscriptionActivity,private val action:Int) : Function0<Any?> {
    /**
     * The when is an expression, so each branch's last value is returned as Any?; callers must
     * know the action to cast it back, and a wrong cast fails at the caller, not here.
     */
    override fun invoke(): Any? {
        return when(action){
            // The root is inflated with a null parent and attachToParent false, so it stays
            // detached and its own layout_ attributes are not resolved against a parent; run makes
            // it this for the lookups below.
            0->activity.layoutInflater.inflate(R.layout.activity_subscription, null, false).run {
                val view = this
                val id: Int
                id = R.id.btn_half_year_sub
                // Each lookup searches the root's descendants by id and throws
                // NullPointerException naming the resource when the view is absent; the checks run
                // in this order, so when several views are missing only the first absent one is
                // reported.
                val btnHalfYearSub =
                    ViewBindings.findChildViewById<TextView>(view, id) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                val id2: Int
                id2 = R.id.btn_monthly_sub
                val btnMonthlySub =
                    ViewBindings.findChildViewById<TextView>(view, id2) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id2)}")
                val id3: Int
                id3 = R.id.btn_subscribe
                val btnSubscribe =
                    ViewBindings.findChildViewById<TextView>(view, id3) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id3)}")
                val id4: Int
                id4 = R.id.btn_yearly_sub
                val btnYearlySub =
                    ViewBindings.findChildViewById<TextView>(view, id4) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id4)}")
                val id5: Int
                id5 = R.id.cancellation_condition
                val cancellationCondition =
                    ViewBindings.findChildViewById<TextView>(view, id5) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id5)}")
                val id6: Int
                id6 = R.id.close
                val close =
                    ViewBindings.findChildViewById<ImageView>(view, id6) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id6)}")
                val id7: Int
                id7 = R.id.discount_label
                val discountLabel =
                    ViewBindings.findChildViewById<TextView>(view, id7) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id7)}")
                val id8: Int
                id8 = R.id.guideline
                val guideline =
                    ViewBindings.findChildViewById<Guideline>(view, id8) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id8)}")
                val id9: Int
                id9 = R.id.half_year_sub_price
                val halfYearSubPrice =
                    ViewBindings.findChildViewById<TextView>(view, id9) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id9)}")
                val id10: Int
                id10 = R.id.img_discount
                val imgDiscount =
                    ViewBindings.findChildViewById<ImageView>(view, id10) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id10)}")
                val id11: Int
                // interNetLayout is required and also bound with NoInternetLayoutBinding, the same type
                // built from no_internet_layout in action 2.
                id11 = R.id.interNetLayout
                val interNetLayout =
                    ViewBindings.findChildViewById<View>(view, id11) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id11)}")
                NoInternetLayoutBinding.bind(interNetLayout)
                val id12: Int
                id12 = R.id.internetDialogue
                val internetDialogue =
                    ViewBindings.findChildViewById<ConstraintLayout>(view, id12) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id12)}")
                val id13: Int
                id13 = R.id.monthly_sub_price
                val monthlySubPrice =
                    ViewBindings.findChildViewById<TextView>(view, id13) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id13)}")
                val id14: Int
                id14 = R.id.payment_method_condition
                val paymentMethodCondition =
                    ViewBindings.findChildViewById<TextView>(view, id14) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id14)}")
                val id15: Int
                id15 = R.id.renewal_condition
                val renewalCondition =
                    ViewBindings.findChildViewById<TextView>(view, id15) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id15)}")
                val id16: Int
                id16 = R.id.short_title
                val shortTitle =
                    ViewBindings.findChildViewById<TextView>(view, id16) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id16)}")
                val id17: Int
                id17 = R.id.subscription_fee_condition
                val subscriptionFeeCondition =
                    ViewBindings.findChildViewById<TextView>(view, id17) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id17)}")
                val id18: Int
                id18 = R.id.terms_and_conditions_agreement_start
                val termsAndConditionsAgreementStart =
                    ViewBindings.findChildViewById<TextView>(view, id18) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id18)}")
                val id19: Int
                id19 = R.id.txt_unlock_premium
                val txtUnlockPremium =
                    ViewBindings.findChildViewById<TextView>(view, id19) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id19)}")
                val id20: Int
                id20 = R.id.txt_unlock_premium_description
                val txtUnlockPremiumDescription =
                    ViewBindings.findChildViewById<TextView>(view, id20) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id20)}")
                val id21: Int
                id21 = R.id.yearly_sub_price
                val yearlySubPrice =
                    ViewBindings.findChildViewById<TextView>(view, id21) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id21)}")

                // The root must be a ConstraintLayout or this cast throws. Arguments follow
                // SubscriptionBinding's parameter order; guideline, interNetLayout, shortTitle,
                // termsAndConditionsAgreementStart and the txtUnlockPremium views are only
                // checked for presence and not passed.
                SubscriptionBinding(
                    this as ConstraintLayout,
                    btnHalfYearSub,
                    btnMonthlySub,
                    btnSubscribe,
                    btnYearlySub,
                    cancellationCondition,
                    close,
                    discountLabel,
                    halfYearSubPrice,
                    imgDiscount,
                    internetDialogue,
                    monthlySubPrice,
                    paymentMethodCondition,
                    renewalCondition,
                    subscriptionFeeCondition,
                    yearlySubPrice
                )
            }
            // A new AppPreferences wrapping this activity is made on every call.
            1->AppPreferences(activity)
            // Inflated detached, like action 0; the result is a NoInternetLayoutBinding, not the bare
            // view.
            2->activity.layoutInflater.inflate(R.layout.no_internet_layout,null,false).run {
                NoInternetLayoutBinding.bind(this)
            }
            // The dialog is themed from the activity's context and is only built here, not shown.
            3->Dialog(activity).apply {
                // toolbarBinding.value must be a NoInternetLayoutBinding, such as action 2
                // returns, or the cast throws; its header view becomes the dialog's whole content,
                // so it must not already have a parent.
                setContentView((activity.toolbarBinding.value as NoInternetLayoutBinding).header)
                window?.apply {
                    // Filling the window and clearing its background lets the content view's own
                    // drawing cover the screen without the default dialog frame showing.
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setBackgroundDrawableResource(android.R.color.transparent)
                }
                // With cancelable false, the back key and touches outside do not dismiss it; it
                // closes only through code that calls dismiss or cancel.
                setCancelable(false)
            }
            4-> {
                // Bounds are set to the intrinsic size, so a 24 by 24 drawable gets 0, 0, 24, 24
                // and can be drawn by methods that do not size it; when getDrawable yields null,
                // the result is null and no bounds are set.
                ContextCompat.getDrawable(activity, R.drawable.ic_subscription_unselected_circle)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            }
            // toString copies the current text as a plain String, dropping any styling spans, so
            // it reflects whatever the view shows at the moment of invoke.
            5->activity.binding().subscriptionFeeCondition.text.toString()
            else->{
                // Every action code not listed above, negative ones included, lands here and
                // yields the selected-tick drawable, sized the same way as action 4.
                ContextCompat.getDrawable(activity, R.drawable.ic_selected_sub_tick)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            }
        }
    }
}
