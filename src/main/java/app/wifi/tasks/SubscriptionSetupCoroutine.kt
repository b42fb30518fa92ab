package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

class SubscriptionSetupCoroutine(
    private val activity: SubscriptionActivity
) {

    /**
     * Tasks run one after another in list order, so purchase history is checked before any price
     * loads. If one throws, the rest are skipped.
     */
    suspend operator fun invoke() {

        // Run the billing setup tasks one after another
        listOf(
            activity::checkPurchaseHistory,
            activity::loadMonthlyPrice,
            activity::loadSixMonthPrice,
            activity::loadYearlyPrice
        ).forEach { task ->
            task.invoke() // Invoke each suspending function
        }
    }
}
