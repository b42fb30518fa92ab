/*
 * Lazy factory for the Wi-Fi list screen: kind 0 inflates its view binding, any other kind builds
 * an adapter over the activity's wifiList; callers cast the result.
 */
package app.wifi.tasks

import app.adapters.WifiListAdapter
import app.ui.binding.WifiListBinding
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity

class WifiListLazyProvider(
    private val kind: Int,
    private val activity: AvailableWifiListActivity,
) : () -> Any {

    override fun invoke(): Any =
        when (kind) {
            0 -> WifiListBinding.inflate(activity.layoutInflater)
            else -> WifiListAdapter(
                activity.wifiList,
                activity
            )
        }
}
