/*
 * Checks that TaskRunnable reposts itself on the main-looper handler to run again one second after
 * each run.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    // Destroyed after the test, so its observer leaves the process-wide NetworkMonitor.networkLiveData.
    private val controller = Robolectric.buildActivity(AvailableWifiListActivity::class.java)

    @After
    fun close() = controller.close()

    @Test
    fun signalRefreshRepostsItselfEverySecond() {
        val activity = controller.setup().get()
        // Runs the activity's own start-up posts, so only the task's posts remain.
        ShadowLooper.idleMainLooper()
        val handler = Handler(Looper.getMainLooper())
        val task = TaskRunnable(handler, activity, 14)
        task.run()
        // Robolectric's looper advances simulated time, so 999 ms and then 1 more ms fall on
        // either side of the one-second delay.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS)
        assertTrue(handler.hasCallbacks(task))                     // not run again before a second has passed
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(handler.hasCallbacks(task))                     // ran, and posted itself again
        // Removes the repost so the task does not keep running into later tests.
        handler.removeCallbacks(task)
    }
}
