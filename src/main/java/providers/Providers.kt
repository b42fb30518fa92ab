/*
 * Adapters around auth tokens and camera setup. TokenResultListener is registered as both the
 * success and the failure listener of a Play services Task, and hands each outcome to its
 * TokenListenerAdapter.
 */
package providers

import authtokens.TokenListenerAdapter
import cameracore.CameraRuntime
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.atomic.AtomicReference

/** Where an auth token comes from: kind 0 App Check, else Firebase Auth. */
interface AuthTokenSource {
    val kind: Int
    /**
     * An AtomicReference, so the provider can be swapped and read from different threads.
     */
    val providerRef: AtomicReference<Any?>
}

/** Runs after camera initialization. */
class CameraInitFunction(@JvmField val runtime: CameraRuntime, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Identity: returns its input unchanged.
     */
    override fun invoke(value: Any?): Any? = value
}

/** Delivers a token (kind 2) or a failure (kind 3) to [listener]. */
class TokenResultListener(@JvmField val listener: TokenListenerAdapter, @JvmField val kind: Int) :
    OnSuccessListener<Any?>, OnFailureListener {
    /**
     * Neither callback checks kind; it only tags the instance.
     */
    override fun onSuccess(result: Any?) = listener.deliver(result)
    override fun onFailure(e: Exception) = listener.fail(e)
}
