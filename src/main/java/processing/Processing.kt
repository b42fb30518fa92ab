/*
 * Bridges a future's outcome to a FutureCompleter. CameraCallback forwards a success value or a
 * failure to the completer it holds.
 */
package processing

import futures.FutureCallback
import java.util.concurrent.Executor

/** An image processing request. */
interface ProcessRequest {
    fun process(): Any?
}

/** Camera callback on [owner]; [executor] runs its work. */
class CameraCallback(@JvmField val owner: Any?, @JvmField val completer: Any?, @JvmField val value: Any?, @JvmField val kind: Int) :
    FutureCallback {
    /**
     * Starts as null and is not read by either callback below.
     */
    @JvmField
    var executor: Executor? = null

    /**
     * Only a completer that is a FutureCompleter gets completed; any other value makes onSuccess
     * and onFailure do nothing.
     */
    override fun onSuccess(result: Any?) {
        (completer as? resolver.FutureCompleter)?.set(result)
    }

    override fun onFailure(t: Throwable) {
        (completer as? resolver.FutureCompleter)?.setException(t)
    }
}
