package app.tasks

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @Test
    fun signalRefreshRepostsItselfEverySecond() {
        val activity = Robolectric.buildActivity(AvailableWifiListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val handler = Handler(Looper.getMainLooper())
        val task = TaskRunnable(handler, activity, 14)
        task.run()
        val next = ShadowLooper.shadowMainLooper().nextScheduledTaskTime.toMillis()
        assertEquals(SystemClock.uptimeMillis() + 1000L, next)
        handler.removeCallbacks(task)
    }
}
