/*
 * Handles uncaught coroutine failures in the upload test by raising the shared stop flag and
 * posting the exception text to the session listener.
 */
package app.upload

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Stops the upload test and reports the failure of a runner or worker as the speed test's error. */
class UploadExceptionHandler(private val session: UploadSession) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        UploadSession.stopped = true
        // With no listener nothing is posted, but the stop flag has already been set.
        session.listener?.postMessage(exception.toString())
    }
}
