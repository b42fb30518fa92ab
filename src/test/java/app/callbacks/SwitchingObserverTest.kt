/*
 * Checks that SwitchingObserver hands a scan result to ScanController once, and only while it is
 * scanning and not processing.
 */
package app.callbacks

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import scanner.ScanController
import scanner.ScanResult

class SwitchingObserverTest {
    @Test
    fun scanResultIsTakenOnceAndOnlyWhileScanning() {
        // A new controller starts with scanning true, which the first assertion relies on.
        val controller = ScanController(null, null)
        val observer = SwitchingObserver(controller, 1)

        observer.onChanged(null)
        // A null result leaves the scanner as it was.
        assertTrue(controller.scanning)

        observer.onChanged(ScanResult("WIFI:S:Home;;"))
        assertFalse(controller.scanning)
        assertFalse(controller.processing)

        // Sets both flags to mimic a scan resumed while a result is still being processed.
        controller.processing = true
        controller.scanning = true
        observer.onChanged(ScanResult("WIFI:S:Other;;"))
        // A result arriving while another is processed is dropped and leaves the flags alone.
        assertTrue(controller.scanning)
    }
}
