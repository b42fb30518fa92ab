/*
 * Routes observed value changes to one of three handlers chosen by mode: a plain forward to a
 * ValueReceiver, scan-result handling that beeps and notifies the scan screen, or showing and
 * hiding a layout on a slider screen. Values arrive untyped and each branch casts them.
 */
package app.callbacks

import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.Observer
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SliderScreens
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.QRCodeScanActivityKotlin
import scanner.ScanController
import scanner.ScanResult

/**
 * mode is fixed at construction, so an instance always handles the same kind of value, and any
 * mode other than 0 or 1 takes the slider branch.
 */
class SwitchingObserver  (val target: Any, val mode: Int): Observer<Any?> {

    override fun onChanged(o: Any?) {
        when(mode) {
            0-> {
                (target as ValueReceiver).receive(o)
            }
            1->{
                val  scanner = target as ScanController
                // Null results never change scanner state; only a non-null result can start
                // handling.
                val  result = o as ScanResult?
                if (result != null) {
                    synchronized(scanner) {
                        // Only one result is handled at a time, and only while scanning is active
                        if (!scanner.processing && scanner.scanning) {
                            // Scanning is switched off here and stays off until other code turns
                            // it on again, which stops later results from being handled.
                            // processing is cleared below once the listener returns.
                            scanner.processing = true
                            scanner.scanning = false
                            val player = scanner.soundPlayer
                            if (player != null) {
                                // beepEnabled and mediaPlayer are read under the player's lock,
                                // nested inside the scanner's lock.
                                synchronized(player) {
                                    if (player.beepEnabled) {
                                        val mp : MediaPlayer? = player.mediaPlayer
                                        if (mp != null) {
                                            mp.start()
                                        }
                                    }
                                }
                            }
                            val listener = scanner.listener
                            if (listener != null) {
                                (listener as QRCodeScanActivityKotlin).onScanResult(result)
                            }
                            scanner.processing = false
                        }
                    }
                } else {
                    val listener = scanner.listener
                }
            }
            else->{
                val instance = target as SliderScreens
                // A null value throws at the !! check below, so only true or false may be posted
                // to this observer.
                val isStart = o as Boolean?
                if(isStart!!){
                    instance.binding.linearLayout.visibility = View.VISIBLE
                } else{
                    instance.binding.linearLayout.visibility = View.INVISIBLE
                }
            }
        }
    }
}
