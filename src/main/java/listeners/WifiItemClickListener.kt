/*
 * Callback for taps on nearby-network rows; only the tapped view is passed.
 */
package listeners

import android.view.View

/** Receives the taps on the rows of the nearby-networks list. */
interface WifiItemClickListener {
    fun onWifiItemClick(view: View)
}
