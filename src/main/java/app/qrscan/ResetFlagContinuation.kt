package app.qrscan

import app.async.TaskScope
import app.scan.ScanSession

// Suspend block that clears the busy flag of the session's frame analyzer.
fun resetFlag(owner: com.bumptech.glide.d_2): suspend TaskScope.() -> Unit = {
    val analyzer = (owner as ScanSession).analyzer
    if (analyzer != null) {
        // This is reached only when the session has an analyzer. Without one there is nothing to
        // reset.
        analyzer.busy = false
    }
}
