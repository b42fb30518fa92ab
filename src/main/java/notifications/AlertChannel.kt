/*
 * Keeps one high-importance push-alert NotificationChannel object for API 26 and later.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

// The push-message notification channel (API 26+): create() builds it, get() hands it out.
object AlertChannel {
    private var channel: NotificationChannel? = null

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun create() {
        channel = NotificationChannel("alert_channel", "Alerts", NotificationManager.IMPORTANCE_HIGH)
    }

    /**
     * Before create runs, each call builds a new channel with the same id, name and importance and
     * does not keep it; neither method registers a channel, which takes
     * NotificationManager.createNotificationChannel.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun get(): NotificationChannel = channel ?: NotificationChannel("alert_channel", "Alerts", NotificationManager.IMPORTANCE_HIGH)
}
