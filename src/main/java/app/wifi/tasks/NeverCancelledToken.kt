/*
 * Supplies a CancellationToken that never reports cancellation; registering a listener ignores it
 * and returns an unrelated token from a fresh source.
 */
package app.wifi.tasks

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class NeverCancelledToken : CancellationToken() {
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
        return CancellationTokenSource().getToken()
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}
