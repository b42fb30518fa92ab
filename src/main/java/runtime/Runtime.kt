/*
 * Marker interfaces and one process-wide MutableStateFlow, which starts at null.
 */
package runtime

import kotlinx.coroutines.flow.MutableStateFlow

/** Told of reads in a snapshot. */
interface ReadObserver

/** Parameters of a new snapshot. */
interface SnapshotParams

/** The shared state the running set lives in. */
object SnapshotUtils {
    @JvmField
    val stateFlow = MutableStateFlow<Any?>(null)
}
