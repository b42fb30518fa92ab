/*
 * Looks up the Wi-Fi list screen's views by id once, when the binding is built, and keeps them as
 * properties. inflate builds the tree and wraps it.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zaldalor.show.wifishowpassword.wifianalyzer.R

/** View binding of layout activity_available_wifi_list. */
class WifiListBinding(val root: ConstraintLayout) {
    /**
     * Each property is non-null and typed, so an absent id throws NullPointerException and a wrong
     * view class throws ClassCastException while the binding is built.
     */
    val backButton: View = root.findViewById(R.id.backButton)
    val scanButton: View = root.findViewById(R.id.scanButton)
    val wifiRecyclerView: RecyclerView = root.findViewById(R.id.wifiRecyclerView)
    val bannerAd: LinearLayout = root.findViewById(R.id.bannerAd)
    val shimmerLoadingLayout: ShimmerFrameLayout = root.findViewById(R.id.shimmerLoadingLayout)
    val networkNameText: TextView = root.findViewById(R.id.networkNameText)
    val levelText: TextView = root.findViewById(R.id.levelText)
    val channelText: TextView = root.findViewById(R.id.channelText)
    val signalProgress: ProgressBar = root.findViewById(R.id.signalProgress)
    val signalPercent: TextView = root.findViewById(R.id.signalPercent)

    companion object {
        // Inflates with no parent, so the root's layout_ parameters wait until it is attached. A
        // root that is not a ConstraintLayout makes the cast throw ClassCastException.
        fun inflate(inflater: LayoutInflater): WifiListBinding =
            WifiListBinding(inflater.inflate(R.layout.activity_available_wifi_list, null, false) as ConstraintLayout)
    }
}
