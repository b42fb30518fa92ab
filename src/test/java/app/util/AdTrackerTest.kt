/*
 * Checks AdTracker.isTimeElapsed just inside and just past one CLICK_WINDOW_MILLIS before now.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdTrackerTest {
    /** A reached click cap is reset only once a whole window has passed since the last click. */
    @Test
    fun clickWindowElapsesAfterItsFullLength() {
        val now = System.currentTimeMillis()
        // A last click one minute inside the window has not elapsed, while one 1 ms beyond it has.
        assertFalse(AdTracker.isTimeElapsed(now - AdTracker.CLICK_WINDOW_MILLIS + 60_000L))
        assertTrue(AdTracker.isTimeElapsed(now - AdTracker.CLICK_WINDOW_MILLIS - 1L))
    }
}
