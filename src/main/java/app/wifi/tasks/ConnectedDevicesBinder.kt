/*
 * Acts as a zero-argument function whose result depends on a flag fixed at construction. One
 * branch builds a ShimmerListBinding from the connected-devices layout, and the other builds
 * preferences for the same activity. Callers receive Any and must cast it to the type they expect.
 * The binding branch checks child views in a fixed order, and id always tracks the view being
 * checked, so a failure names exactly the first absent view.
 */
package app.wifi.tasks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ShimmerListBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.ConnectedDevicesActivity

/**
 * Flag 0 inflates and binds the connected-devices layout. Any other flag returns a new
 * AppPreferences.
 */
class ConnectedDevicesBinder(
    private val activity: ConnectedDevicesActivity,
    private val flag: Int
) : () -> Any {
    /**
     * Each call inflates a fresh view tree. Nothing is cached between calls, so two calls give two
     * separate bindings.
     */
    override fun invoke(): Any {
        return if (flag == 0) {
            // Inflated with a null parent and attachToRoot false, so the root joins no hierarchy
            // and the layout params on its XML root element are ignored.
            val root: View = activity.layoutInflater.inflate(R.layout.activity_connected_devices, null, false)
            // Binds each required child view; the id of the first missing one is reported.
            var id = R.id.ad_view
            // adView is the first check, so a layout missing it fails before any other lookup
            // runs.
            val adView = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ad_view)
            if (adView != null) {
                id = R.id.connected_devices_cardview
                // Some views, such as this card and the title texts, are only checked for presence
                // and are not passed to the binding.
                if (ViewBindings.findChildViewById<MaterialCardView>(root, R.id.connected_devices_cardview) != null) {
                    id = R.id.connected_devices_count
                    val countText = ViewBindings.findChildViewById<TextView>(root, R.id.connected_devices_count)
                    if (countText != null) {
                        id = R.id.connected_devices_title_tv
                        if (ViewBindings.findChildViewById<TextView>(root, R.id.connected_devices_title_tv) != null) {
                            id = R.id.devices_connected_to_your_network
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.devices_connected_to_your_network) != null) {
                                id = R.id.img_back
                                val backImage = ViewBindings.findChildViewById<ImageView>(root, R.id.img_back)
                                if (backImage != null) {
                                    id = R.id.img_connected_devices
                                    val devicesImage = ViewBindings.findChildViewById<ImageView>(root, R.id.img_connected_devices)
                                    if (devicesImage != null) {
                                        id = R.id.img_router
                                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.img_router) != null) {
                                            id = R.id.rv_connected_devices
                                            val devicesList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_connected_devices)
                                            if (devicesList != null) {
                                                id = R.id.shimmerLoadingLayout
                                                val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(root, R.id.shimmerLoadingLayout)
                                                if (shimmerLayout != null) {
                                                    id = R.id.mRecAd
                                                    val mRecAd = ViewBindings.findChildViewById<FrameLayout>(root, R.id.mRecAd)
                                                    if (mRecAd != null) {
                                                    // Root is cast to ConstraintLayout, so a different
                                                    // root type in the layout throws ClassCastException
                                                    // here even after every child is found.
                                                    return ShimmerListBinding(
                                                        root as ConstraintLayout, adView, countText,
                                                        backImage, devicesImage, devicesList, shimmerLayout, mRecAd
                                                    )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a check fails. id then holds the last value assigned; for example,
            // if img_back is absent, id is R.id.img_back and its resource name appears in the
            // message.
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            // Each call builds a new instance, and this object keeps no reference to it.
            ads.AppPreferences(activity)
        }
    }
}
