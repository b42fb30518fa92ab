/*
 * Finishes this activity and those below it sharing its affinity, waits 500 ms, then ends the
 * process.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import kotlinx.coroutines.delay

class MainExitTask(private val activity: MainActivity) {
    suspend fun run() {
        activity.finishAffinity()
        delay(500)
        System.exit(0)
    }
}
