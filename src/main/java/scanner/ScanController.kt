/*
 * Shared scan state: flags for scanning and processing, and the LiveData that results reach the
 * observer through.
 */
package scanner

import androidx.lifecycle.MutableLiveData

/**
 * Holds the scan state; SwitchingObserver mode 1 hands each new result to the listener.
 */
class ScanController(var listener: Any?, var soundPlayer: SoundPlayer?) {
    var scanning = true
    var processing = false
    val results = MutableLiveData<ScanResult?>()
}
