/*
 * Writes an empty debug-level message under the given tag.
 */
package logging

import android.util.Log

/** Camera debug log. */
object CameraLog {
    @JvmStatic
    fun debug(tag: String) {
        Log.d(tag, "")
    }
}
