/*
 * Turns each incoming push message into a high-priority notification that opens MainActivity when
 * tapped. onCreate registers the alert channel on Android 8.0 and later, before any message is
 * handled. onMessageReceived then builds and posts a notification on the "alert_channel" id. Both
 * methods share the lazily fetched NotificationManager.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import kotlin.random.Random

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

  val notificationManager: NotificationManager by lazy {
    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val content = remoteMessage.notification
    // A message without a notification payload, such as a data-only message, gets an empty title
    // and body instead of null.
    val title = content?.title.orEmpty()
    val message = content?.body.orEmpty()

    val intent = Intent(this, MainActivity::class.java)

    // The fixed request code 123 and FLAG_UPDATE_CURRENT make every notification reuse one
    // PendingIntent. FLAG_IMMUTABLE is required from Android 12.
    val pendingIntent = PendingIntent.getActivity(
      this, 123, intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val builder: NotificationCompat.Builder =
      NotificationCompat.Builder(this, "alert_channel")
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(R.drawable.app_icon)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setOngoing(false)
        .setContentIntent(pendingIntent)
        .setShowWhen(false)

    val notification = builder.build()

    // A random id keeps each notification from replacing the previous one, unless two ids happen
    // to collide.
    notificationManager.notify(Random.nextInt(), notification)
  }

  override fun onCreate() {
    super.onCreate()
    // Notification channels exist only from API 26, so older versions skip this step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create channel to show notifications.
      notifications.AlertChannel.create()
      val notificationChannel: NotificationChannel = notifications.AlertChannel.get()
      notificationManager.createNotificationChannel(notificationChannel)
    }
  }

  override fun onNewToken(token: String) {
  }
}
