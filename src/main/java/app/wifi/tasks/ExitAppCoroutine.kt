/*
 * Closes every activity in the task, waits 500 ms, then ends the whole process.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

suspend fun exitAppCoroutine(activity: SubscriptionActivity) {
    activity.finishAffinity()
    delay(500L)
    exitProcess(0)
}
