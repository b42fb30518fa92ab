/*
 * Supplies a ready-made diagnostics callback that writes profile installer result codes to the
 * debug log.
 */
package profile

import android.util.Log

/** Receives profile installer results. */
interface DiagnosticsCallback {
    fun onResultReceived(code: Int, data: Any?)
}

/** Profile installer diagnostics. */
object ProfileInstaller {
    @JvmField
    val LOG_DIAGNOSTICS = object : DiagnosticsCallback {
        override fun onResultReceived(code: Int, data: Any?) {
            // Only the code is logged; data is dropped.
            Log.d("ProfileInstaller", "result $code")
        }
    }
}
