/*
 * Follows a scanned Wi-Fi QR code from the launching activity through the camera scanner to the
 * result screen, then taps each of the result screen's buttons. MainActivityKotlin starts
 * QRCodeScanActivityKotlin for a result. The test feeds a still image into the shadow camera's
 * preview callback, passes the scanner's result intent back, and builds QRCodeScannerActivity from
 * whatever the launcher started next. A second test feeds a blank frame and checks that the
 * scanner neither finishes nor stays busy.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.scan.StillFrameSource
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QRCodeScanJobTest {
    /**
     * The raw payload expected from the test image. The result screen must show its S field as the
     * network name and its P field as the password.
     */
    private val text = "WIFI:S:HomeNet;T:WPA;P:secret123;;"

    @Test
    fun scannedWifiCodeShowsNetworkAndEachButtonActs() {
        val trampoline = Robolectric.buildActivity(MainActivityKotlin::class.java).setup().get()
        val forScan = shadowOf(trampoline).nextStartedActivityForResult
        assertEquals(QRCodeScanActivityKotlin::class.java.name, forScan.intent.component!!.className)

        // The camera shows the QR image made for this test.
        val scanner = Robolectric.buildActivity(QRCodeScanActivityKotlin::class.java, forScan.intent).setup().get()
        // session is set after setup. Its camera's preview size gives the frame dimensions that
        // StillFrameSource must fill.
        val camera = scanner.session!!.camera
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(
            StillFrameSource.frameOf(File("src/test/resources/qr/wifi_network.pgm"), size.width, size.height)
        )
        // Idling runs the work posted after the frame; the scanner must then have finished, with
        // the raw text in SCAN_RESULT.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals(text, result.getStringExtra("SCAN_RESULT"))

        // Delivering RESULT_OK with the scanner's intent makes the launcher start the result
        // screen, which is then built from that next started intent.
        shadowOf(trampoline).receiveResult(forScan.intent, Activity.RESULT_OK, result)
        val screen = Robolectric.buildActivity(QRCodeScannerActivity::class.java, shadowOf(trampoline).nextStartedActivity).setup().get()
        assertEquals("HomeNet", screen.binding.ssidText.text.toString())
        assertEquals("secret123", screen.binding.passwordText.text.toString())

        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        screen.binding.copyButton.performClick()
        // Copy puts the name and password separated by a space; copy password puts the password
        // alone.
        assertEquals("HomeNet secret123", clipboard.primaryClip!!.getItemAt(0).text.toString())
        screen.binding.copyPasswordButton.performClick()
        assertEquals("secret123", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A default handler for plain-text sends is registered so the share intent resolves. The
        // chooser's EXTRA_INTENT then carries the text "(name, password)".
        shadowOf(screen.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply {
                isDefault = true
                activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share"; applicationInfo = ApplicationInfo().apply { packageName = "share.app" } }
            }
        )
        screen.binding.shareButton.performClick()
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("(HomeNet, secret123)", share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        screen.binding.connectWifiButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to connect to HomeNet ?", dialog.findViewById<TextView>(R.id.connect_desc).text.toString())
        dialog.findViewById<TextView>(R.id.yesLl).performClick()
        // Confirming with yes opens the system Wi-Fi settings screen.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(screen).nextStartedActivity.action)

        // Saving runs with the storage permission granted. The loop then polls for up to 250
        // rounds of 20 ms until the saved toast appears, since the toast can arrive only after
        // real time passes.
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.binding.saveButton.performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QR_Codes")
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == "QR Code saved to Gallery") break
            Thread.sleep(20)
        }
        assertEquals("QR Code saved to Gallery", ShadowToast.getTextOfLatestToast())
        // Exactly one file must be written under Pictures/QR_Codes, named QR_Code_ followed by
        // digits and .jpg.
        assertTrue(folder.listFiles()!!.single().name.matches(Regex("QR_Code_\\d+\\.jpg")))

        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun frameWithoutCodeKeepsScanning() {
        val scanner = Robolectric.buildActivity(QRCodeScanActivityKotlin::class.java).setup().get()
        val camera = scanner.session!!.camera
        val size = camera.parameters.previewSize
        // width × height × 3 / 2 bytes is the size of a 4:2:0 preview buffer. Filling it with one
        // grey value gives a frame with no code to find.
        shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) { 127 })
        shadowOf(Looper.getMainLooper()).idle()
        // busy being false shows the analyzer is ready for the next frame after a frame that held
        // no code.
        assertTrue(!scanner.isFinishing && !scanner.session!!.analyzer!!.busy)
    }
}
