/*
 * Coroutine exception handler that passes an uncaught failure's toString to the request callback's
 * onError. It does nothing when no callback is set.
 */
package app.upload

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Reports a failed download measurement as the speed test's error. */
class LoadingErrorHandler(private val controller: LoadingController) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        controller.request.callback?.onError(exception.toString())
    }
}
