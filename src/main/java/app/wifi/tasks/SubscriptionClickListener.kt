/*
 * Routes clicks on the subscription screen by action code: 0 starts the setup coroutine, 1 closes
 * the screen, 2 to 4 pick the monthly, six-month or yearly plan, and any other code starts the
 * purchase. A plan pick highlights its own button, resets the other two and records that plan's
 * product id in activity.selectedPeriod. The purchase branch reads that field to choose which
 * product list to buy from, so whatever selectedPeriod holds when purchase is clicked decides the
 * product.
 */
package app.wifi.tasks

import android.graphics.drawable.Drawable
import android.view.View
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionClickListener(
    private val activity: SubscriptionActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // SubscriptionSetupCoroutine suspends, so it needs a coroutine; this scope belongs
                // to no lifecycle, so closing the activity does not cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    SubscriptionSetupCoroutine(activity)()
                }
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                // The chosen button gets footerBinding.value as its start drawable and the other
                // two get buttonBinding.value; both are cast to Drawable?, so a value of another
                // type throws ClassCastException and a null value clears the start drawable.
                activity.binding().btnMonthlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.footerBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnHalfYearSub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnYearlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                // selectedPeriod holds a product id, not the action code, so the purchase branch
                // compares it with the same id fields.
                activity.selectedPeriod = activity.monthlyProductId
            }
            3 -> {
                activity.binding().btnHalfYearSub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.footerBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnMonthlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnYearlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.selectedPeriod = activity.sixMonthProductId
            }
            4 -> {
                activity.binding().btnYearlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.footerBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnHalfYearSub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.binding().btnMonthlySub.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    activity.buttonBinding.value as Drawable?,
                    null,
                    null,
                    null
                )
                activity.selectedPeriod = activity.yearlyProductId
            }
            else -> {
                // Matching uses equality against the monthly and six-month ids; any other value,
                // the yearly id or one matching neither, buys from yearlyProducts.
                when (activity.selectedPeriod) {
                    activity.monthlyProductId -> {
                        // firstOrNull passes null when the product list is null or empty, and only
                        // the first product of a list is ever offered.
                        activity.launchPurchaseFlow(activity.monthlyProducts?.firstOrNull())
                    }
                    activity.sixMonthProductId -> {
                        activity.launchPurchaseFlow(activity.sixMonthProducts?.firstOrNull())
                    }
                    else -> {
                        activity.launchPurchaseFlow(activity.yearlyProducts?.firstOrNull())
                    }
                }
            }
        }
    }
}
