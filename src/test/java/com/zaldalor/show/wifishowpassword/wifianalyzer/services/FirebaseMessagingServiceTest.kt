/*
 * Checks that the app's messaging service turns an incoming push message into a posted
 * notification. deliver builds the service with a MESSAGING_EVENT intent, drives create and one
 * start command, and returns the single notification recorded by the NotificationManager shadow.
 * The tests then read the channel, the texts and the tap target from that notification.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
    /**
     * Fetched once per test instance; Robolectric gives each test a fresh application, so the list
     * of posted notifications starts empty.
     */
    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers a message the way the host does: a MESSAGING_EVENT start of the service with the message as extras. */
    private fun deliver(extras: Bundle): android.app.Notification {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras)
        // startCommand(0, 1) passes no flags and start id 1, the first call a started service
        // receives.
        Robolectric.buildService(FirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // single() fails the test unless exactly one notification was posted.
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun messageBecomesANotificationThatOpensMainActivity() {
        val notification = deliver(Bundle().apply {
            putString("gcm.notification.title", "Speed test")
            putString("gcm.notification.body", "Try the new server")
        })
        // The channel must exist as well as be named on the notification, because Android 8 and
        // later drop posts to a channel that was never created.
        assertNotNull(manager.getNotificationChannel("alert_channel"))
        assertEquals("alert_channel", notification.channelId)
        assertEquals("Speed test", shadowOf(notification).contentTitle)
        assertEquals("Try the new server", shadowOf(notification).contentText)
        // savedIntent is the intent wrapped in the PendingIntent, which is what a tap would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    /** A data-only message still posts, with an empty title and body. */
    @Test
    fun messageWithoutNotificationPartPostsEmptyTexts() {
        val notification = deliver(Bundle().apply { putString("offer", "1") })
        // Compared through toString() because the shadow returns CharSequences; a data-only
        // message must give "" rather than null.
        assertEquals("", shadowOf(notification).contentTitle.toString())
        assertEquals("", shadowOf(notification).contentText.toString())
    }
}
