/*
 * Drives the home screen's periodic refresh from the activity's handler.
 */
package home

import androidx.lifecycle.lifecycleScope
import app.wifi.tasks.MainProgressUpdater
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * Home refresh: updates the signal bar and label, then posts itself again on the activity's
 * handler, so it repeats every second until onPause removes it.
 */
class RefreshRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        // The launch does not wait for the update, so the one-second delay counts from the launch,
        // not from the end of the update; lifecycleScope cancels pending updates when the activity
        // is destroyed.
        activity.lifecycleScope.launch { MainProgressUpdater(activity).run() }
        activity.handler.postDelayed(this, 1000L)
    }
}
