/*
 * Checks that Dispatcher with type 3, which has no case of its own, shows its message as a toast.
 */
package app.dispatch

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DispatcherTest {
    @Test
    fun typesWithoutTheirOwnCaseShowTheMessageAsAToast() {
        val app: Application = RuntimeEnvironment.getApplication()
        Dispatcher(3, app, "Copied").run()
        // ShadowToast records the toast text without showing a window.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }
}
