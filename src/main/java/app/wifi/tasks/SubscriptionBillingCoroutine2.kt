package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

suspend fun subscriptionBillingCoroutine(
    activity: SubscriptionActivity,
    params: f6.v_2,
): Any {
    // The result is untyped, so callers must cast it themselves.
    return f6.f0_2.U(activity.billingClient, params)
}
