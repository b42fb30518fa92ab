/*
 * Base activity for the scanner. It creates the controller and observer once, opens and configures
 * the camera on every resume, and releases it on pause, so the camera is held only while the
 * screen is in front.
 */
package scanui

import android.hardware.Camera
import android.os.Bundle
import base.BaseActivity
import app.callbacks.SwitchingObserver
import app.scan.FrameAnalyzer
import app.scan.ScanSession
import app.scan.StillFrameSource
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import scanner.ScanController
import scanner.ScanResult
import scanner.SoundPlayer

/**
 * Camera scanner base: opens the camera on resume, decodes its preview frames and passes each
 * result through SwitchingObserver (mode 1) to the subclass's onScanResult.
 */
open class BaseScanActivity : BaseActivity() {
    lateinit var scannerView: ScannerView
    lateinit var controller: ScanController
    var session: ScanSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        scannerView = findViewById(R.id.scannerView)
        controller = ScanController(this, SoundPlayer(this))
        // The observer is tied to this activity's lifecycle and stops receiving results once the
        // activity is destroyed.
        controller.results.observe(this, SwitchingObserver(controller, 1))
    }

    override fun onResume() {
        super.onResume()
        // When the camera is busy open throws, and when there is none it returns null. Either way
        // resume returns with no session.
        val camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        val analyzer = FrameAnalyzer { result ->
            if (scannerView.active) runOnUiThread { controller.results.value = ScanResult(result) }
        }
        val params = camera.parameters
        // Takes the first supported preview size, or 640x480 when the list is null or empty.
        val size = params.supportedPreviewSizes?.firstOrNull()
        params.setPreviewSize(size?.width ?: 640, size?.height ?: 480)
        // The modified parameters take effect only once they are assigned back to the camera.
        camera.parameters = params
        // The callback is set before the preview starts, so the first frames also reach the
        // analyzer.
        camera.setPreviewCallback(analyzer)
        camera.startPreview()
        controller.scanning = true
        session = ScanSession(camera, analyzer)
        onScannerReady(session)
        StillFrameSource.feed(camera, analyzer)
    }

    override fun onPause() {
        session?.camera?.apply {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera. Nulling session lets the next resume start afresh.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        session = null
        super.onPause()
    }

    /**
     * Called after the preview starts. The default does nothing.
     */
    open fun onScannerReady(session: ScanSession?) {}
}
