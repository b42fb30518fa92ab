package retrofit2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

// The push-message notification channel (API 26+): s() builds it, a() hands it out.
object b_2 {
    private var channel: NotificationChannel? = null

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun s() {
        channel = NotificationChannel("alert_channel", "Alerts", NotificationManager.IMPORTANCE_HIGH)
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun a(): NotificationChannel = channel ?: NotificationChannel("alert_channel", "Alerts", NotificationManager.IMPORTANCE_HIGH)
}
