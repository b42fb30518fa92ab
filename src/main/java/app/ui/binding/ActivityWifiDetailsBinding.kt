/*
 * Looks up every view of the Wi-Fi details screen once, when the binding is built, by calling
 * findViewById on the root. Each property is then a fixed reference into that view tree. inflate
 * builds the tree from the layout and wraps it.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

/** View binding of layout activity_wifi_details (the Wi-Fi details screen). */
class ActivityWifiDetailsBinding(val root: ConstraintLayout) {
    /**
     * Each result is null-checked on assignment because the property type is non-null. An absent
     * id therefore throws NullPointerException, and a view of another class throws
     * ClassCastException, while the binding is being built.
     */
    val backButton: View = root.findViewById(R.id.backButton)
    val bannerAd: LinearLayout = root.findViewById(R.id.bannerAd)
    val shimmerLoadingLayout: ShimmerFrameLayout = root.findViewById(R.id.shimmerLoadingLayout)
    val signalProgressHorzontal: ProgressBar = root.findViewById(R.id.signalProgressHorzontal)
    /**
     * Typed as View, so this lookup accepts whatever class the layout uses for this id.
     */
    val progressIndicator: View = root.findViewById(R.id.progressIndicator)
    val signalProgress: ProgressBar = root.findViewById(R.id.signalProgress)
    val signalPercent: TextView = root.findViewById(R.id.signalPercent)
    val signalValue: TextView = root.findViewById(R.id.signalValue)
    val wifiNameTv: TextView = root.findViewById(R.id.wifiNameTv)
    val ssidTv: TextView = root.findViewById(R.id.ssidTv)
    val macAddress: TextView = root.findViewById(R.id.macAddress)
    val rssidTv: TextView = root.findViewById(R.id.rssidTv)
    val deviceModel: TextView = root.findViewById(R.id.deviceModel)
    val globalIpAddress: TextView = root.findViewById(R.id.globalIpAddress)
    val ispTitle: TextView = root.findViewById(R.id.ispTitle)
    val routerManufacturer: TextView = root.findViewById(R.id.routerManufacturer)
    val connectionStatusText: TextView = root.findViewById(R.id.connectionStatusText)
    val linkSpeedText: TextView = root.findViewById(R.id.linkSpeedText)
    val ipAddressText: TextView = root.findViewById(R.id.ipAddressText)
    val gatewayText: TextView = root.findViewById(R.id.gatewayText)
    val routerAddressText: TextView = root.findViewById(R.id.routerAddressText)
    val gatewayAddressText: TextView = root.findViewById(R.id.gatewayAddressText)
    val channelWidthText: TextView = root.findViewById(R.id.channelWidthText)
    val frequencyText: TextView = root.findViewById(R.id.frequencyText)
    val securityText: TextView = root.findViewById(R.id.securityText)

    companion object {
        // Inflates with no parent and attachToRoot false, so the root's layout_ parameters are not
        // applied until it is attached. The cast throws ClassCastException if the layout's root is
        // not a ConstraintLayout.
        fun inflate(inflater: LayoutInflater): ActivityWifiDetailsBinding =
            ActivityWifiDetailsBinding(inflater.inflate(R.layout.activity_wifi_details, null, false) as ConstraintLayout)
    }
}
