/*
 * Inflates activity_wifi_signal and looks up each required child view by id in a fixed order,
 * building WifiSignalBinding from the views it keeps. The first lookup that returns null leaves
 * the labelled block, and the code after it throws a NullPointerException naming that id. Seven
 * views (im, imm, immj, mac, mmj, title, titleTubeMeter) are only checked for presence and are not
 * passed to the binding. The id variable is shared between the lookups and the error path, so each
 * assignment must come before its lookup for the message to name the right view.
 */
package app.wifi.tasks

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.WifiSignalBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.anastr.speedviewlib.TubeSpeedometer
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.WifiSignalActivity

/**
 * callIndex 0 inflates and binds the signal screen; any other index returns the activity's
 * refreshRunnable. The return type is Any, so callers must cast.
 */
class WifiSignalBindingFactory(val activity: WifiSignalActivity, val callIndex: Int) : () -> Any {

    override fun invoke(): Any {
        return when (callIndex) {
            0 -> {
                // A null root with attachToRoot false returns the layout's own root view, without
                // layout params from a parent.
                val view = activity.layoutInflater.inflate(R.layout.activity_wifi_signal, null, false)
                // Holds the id being resolved so a missing view can be reported by name.
                var id = R.id.backButtonImageView
                // run is inline, so return@bind only leaves this block and falls through to the
                // throw below, while the plain return inside it leaves invoke with the binding.
                run bind@{
                    val backButtonImageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.bannerAd
                    val bannerAd = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
                    id = R.id.channelTv
                    val channelTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.frequencyTv
                    val frequencyTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.im
                    // The found view is discarded; this lookup only makes its absence fail the
                    // bind, like the other lookups whose result is not kept.
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.imm
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.immj
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.ipAddressTv
                    val ipAddressTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.mac
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.macAddressTv
                    val macAddressTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.mmj
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
                    id = R.id.shimmerLoadingLayout
                    val shimmerLoadingLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, id) ?: return@bind
                    id = R.id.signalPercentageTubeTv
                    val signalPercentageTubeTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.signalSrenghtTv
                    val signalSrenghtTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.signalValueTv
                    val signalValueTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.speedTestTv
                    val speedTestTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.title
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.titleTubeMeter
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    id = R.id.tubeSpeedometer
                    val tubeSpeedometer = ViewBindings.findChildViewById<TubeSpeedometer>(view, id) ?: return@bind
                    id = R.id.wifiNameTv
                    val wifiNameTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
                    // The cast requires the layout root to be a ConstraintLayout and throws
                    // ClassCastException otherwise.
                    return WifiSignalBinding(
                        view as ConstraintLayout,
                        backButtonImageView,
                        bannerAd,
                        channelTv,
                        frequencyTv,
                        ipAddressTv,
                        macAddressTv,
                        shimmerLoadingLayout,
                        signalPercentageTubeTv,
                        signalSrenghtTv,
                        signalValueTv,
                        speedTestTv,
                        tubeSpeedometer,
                        wifiNameTv
                    )
                }
                // id still holds the lookup that failed: if channelTv is missing, id is
                // R.id.channelTv and its full resource name goes into the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Read on each call, so the caller gets whatever refreshRunnable holds at that
                // moment.
                activity.refreshRunnable
            }
        }
    }
}
