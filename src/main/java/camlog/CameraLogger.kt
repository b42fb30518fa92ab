/*
 * Logs a warning under the tag with an empty message.
 */
package camlog

import android.util.Log

/** Camera log. */
object CameraLogger {
    @JvmStatic
    fun warn(tag: String) {
        Log.w(tag, "")
    }
}
