/*
 * Pairs a lock object with a nullable slot for the pending initialization.
 */
package cameraprovider

/** The camera provider's pending initialization. */
class CameraProviderState {
    @JvmField
    val lock = Any()

    @JvmField
    var pendingFuture: Any? = null
}
