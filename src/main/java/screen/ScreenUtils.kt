/*
 * Hides or shows the status and navigation bars together, through the WindowCompat insets
 * controller.
 */
package screen

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Full-screen switch: true hides the system bars, false shows them.
 */
object ScreenUtils {
    fun applyMode(activity: Activity, fullScreen: Boolean) {
        // WindowCompat supplies a controller that works across API levels.
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (fullScreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
