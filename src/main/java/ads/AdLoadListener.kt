/*
 * Records each ad load result in the shared AdLoadState flag; on failure it runs the caller's
 * callback, and on success it schedules a DelayedServerTask on the handler one second later.
 */
package ads

import android.os.Handler
import app.wifi.callbacks.UiCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.ArrayList
import tasks.DelayedServerTask

class AdLoadListener(private val onFailure: () -> Unit, private val handler: Handler, private val list: ArrayList<Any?>, private val position: Int, private val callback: UiCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        onFailure.invoke()
        AdLoadState.instance.isLoaded = false
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLoadState.instance.isLoaded = true
        // Passing null drops every pending callback and message, so repeated successful loads
        // leave only one delayed task queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(DelayedServerTask(list, position, callback, 6), 1000L)
    }
}
