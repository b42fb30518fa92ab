/*
 * Produces the view binding for the speed test screen when caseIndex is 0, and otherwise resets
 * that screen's chart and shows its banner. SpeedTestViewBinder is a function object returning
 * Any, so the caller interprets the result by the case it chose: an ActivitySpeedTestBinding for
 * case 0, Unit for the rest. Case 0 inflates activity_speed_test detached from any parent and
 * walks 23 child ids in a fixed order, with each lookup nested inside the previous one's success.
 * Only 13 of those views reach the binding, and the other ten merely have to be present with the
 * expected class. A lookup that comes back null ends the walk and raises an exception naming that
 * id.
 */
package app.wifi.tasks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.ActivitySpeedTestBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.card.MaterialCardView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.helpers.SpeedGaugeView
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import androidx.viewbinding.ViewBindings

/**
 * Both fields are read-only, so the branch taken by invoke is fixed when the object is built.
 */
class SpeedTestViewBinder(
    private val activity: SpeedTestActivity,
    private val caseIndex: Int
) : () -> Any {
    /**
     * Each call with case 0 inflates a new tree, so two calls yield two unrelated bindings; the
     * else branch instead acts on the activity's existing binding.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // With a null parent and attachToRoot false, the tree is built but attached
                // nowhere, and root layout attributes that need a parent are not turned into
                // layout params.
                val root = activity.layoutInflater.inflate(
                    R.layout.activity_speed_test,
                    null,
                    false
                )
                // Each required child is checked in turn; the last id tried names the missing view.
                var id = R.id.backButtonImageView
                // The first lookup relies on the initial value of id, so no assignment precedes
                // it; every later lookup sets id first so the error message stays accurate.
                val backButtonImageView = ViewBindings.findChildViewById<View>(root, R.id.backButtonImageView) as ImageView?
                if (backButtonImageView != null) {
                    id = R.id.bannerAd
                    val bannerAd = ViewBindings.findChildViewById<View>(root, R.id.bannerAd) as LinearLayout?
                    if (bannerAd != null) {
                        id = R.id.bottomSheet
                        // bottomSheet is checked as a ConstraintLayout but not kept. Like
                        // downloadTextView, linearL, mobileNetworkIcon, pingTextView, scrollView2,
                        // spedo, toolbar, uploadTextView and wifiNetworkIcon, it only has to exist
                        // and match the cast class.
                        if ((ViewBindings.findChildViewById<View>(root, R.id.bottomSheet) as ConstraintLayout?) != null) {
                            id = R.id.downloadTextView
                            if ((ViewBindings.findChildViewById<View>(root, R.id.downloadTextView) as TextView?) != null) {
                                id = R.id.downloadTv
                                val downloadTv = ViewBindings.findChildViewById<View>(root, R.id.downloadTv) as TextView?
                                if (downloadTv != null) {
                                    id = R.id.graph
                                    // graph must be a LineChart, or a subclass of it, under this
                                    // id; any other view class throws ClassCastException here
                                    // instead of reaching the missing-view message.
                                    val graph = ViewBindings.findChildViewById<View>(root, R.id.graph) as LineChart?
                                    if (graph != null) {
                                        id = R.id.linearL
                                        if ((ViewBindings.findChildViewById<View>(root, R.id.linearL) as LinearLayout?) != null) {
                                            id = R.id.locationTv
                                            val locationTv = ViewBindings.findChildViewById<View>(root, R.id.locationTv) as TextView?
                                            if (locationTv != null) {
                                                id = R.id.mobileModelNamveTv
                                                // The resource id is mobileModelNamveTv while the
                                                // local is mobileModelNameTv; an error message names
                                                // the id as it is spelled in resources.
                                                val mobileModelNameTv = ViewBindings.findChildViewById<View>(root, R.id.mobileModelNamveTv) as TextView?
                                                if (mobileModelNameTv != null) {
                                                    id = R.id.mobileNetworkIcon
                                                    if ((ViewBindings.findChildViewById<View>(root, R.id.mobileNetworkIcon) as ImageView?) != null) {
                                                        id = R.id.mobileNetworkNameTv
                                                        val mobileNetworkNameTv = ViewBindings.findChildViewById<View>(root, R.id.mobileNetworkNameTv) as TextView?
                                                        if (mobileNetworkNameTv != null) {
                                                            id = R.id.pingTextView
                                                            if ((ViewBindings.findChildViewById<View>(root, R.id.pingTextView) as TextView?) != null) {
                                                                id = R.id.pingTv
                                                                val pingTv = ViewBindings.findChildViewById<View>(root, R.id.pingTv) as TextView?
                                                                if (pingTv != null) {
                                                                    id = R.id.restartSpeedTestButton
                                                                    // restartSpeedTestButton is cast to
                                                                    // MaterialCardView, not to a button class, so the
                                                                    // binding exposes it as a card.
                                                                    val restartSpeedTestButton = ViewBindings.findChildViewById<View>(root, R.id.restartSpeedTestButton) as MaterialCardView?
                                                                    if (restartSpeedTestButton != null) {
                                                                        id = R.id.scrollView2
                                                                        // scrollView2 is cast to androidx NestedScrollView,
                                                                        // so a plain ScrollView under this id would fail the
                                                                        // cast.
                                                                        if ((ViewBindings.findChildViewById<View>(root, R.id.scrollView2) as NestedScrollView?) != null) {
                                                                            id = R.id.serverTv
                                                                            val serverTv = ViewBindings.findChildViewById<View>(root, R.id.serverTv) as TextView?
                                                                            if (serverTv != null) {
                                                                                id = R.id.shimmerLoadingLayout
                                                                                // shimmerLoadingLayout must be a ShimmerFrameLayout
                                                                                // from the Facebook shimmer library, and it is kept
                                                                                // in the binding.
                                                                                val shimmerLoadingLayout = ViewBindings.findChildViewById<View>(root, R.id.shimmerLoadingLayout) as ShimmerFrameLayout?
                                                                                if (shimmerLoadingLayout != null) {
                                                                                    id = R.id.spedo
                                                                                    if ((ViewBindings.findChildViewById<View>(root, R.id.spedo) as ConstraintLayout?) != null) {
                                                                                        id = R.id.speedMeterGauge
                                                                                        // speedMeterGauge is cast to SpeedGaugeView and is
                                                                                        // passed to the binding with that type.
                                                                                        val speedMeterGauge = ViewBindings.findChildViewById<View>(root, R.id.speedMeterGauge) as SpeedGaugeView?
                                                                                        if (speedMeterGauge != null) {
                                                                                            id = R.id.toolbar
                                                                                            // toolbar is looked up as a ConstraintLayout, not as
                                                                                            // a Toolbar widget, and is only checked.
                                                                                            if ((ViewBindings.findChildViewById<View>(root, R.id.toolbar) as ConstraintLayout?) != null) {
                                                                                                id = R.id.uploadTextView
                                                                                                if ((ViewBindings.findChildViewById<View>(root, R.id.uploadTextView) as TextView?) != null) {
                                                                                                    id = R.id.uploadTv
                                                                                                    val uploadTv = ViewBindings.findChildViewById<View>(root, R.id.uploadTv) as TextView?
                                                                                                    if (uploadTv != null) {
                                                                                                        id = R.id.wifiNetworkIcon
                                                                                                        // wifiNetworkIcon is the last check; once it passes,
                                                                                                        // control goes straight to building the binding.
                                                                                                        if ((ViewBindings.findChildViewById<View>(root, R.id.wifiNetworkIcon) as ImageView?) != null) {
                                                                                                            // Reached only if all 23 lookups succeeded. The 13
                                                                                                            // arguments after root are positional, so their
                                                                                                            // order must follow ActivitySpeedTestBinding's
                                                                                                            // constructor, and root must be a ConstraintLayout
                                                                                                            // or this cast throws.
                                                                                                            return ActivitySpeedTestBinding(
                                                                                                                root as ConstraintLayout,
                                                                                                                backButtonImageView,
                                                                                                                bannerAd,
                                                                                                                downloadTv,
                                                                                                                graph,
                                                                                                                locationTv,
                                                                                                                mobileModelNameTv,
                                                                                                                mobileNetworkNameTv,
                                                                                                                pingTv,
                                                                                                                restartSpeedTestButton,
                                                                                                                serverTv,
                                                                                                                shimmerLoadingLayout,
                                                                                                                speedMeterGauge,
                                                                                                                uploadTv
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
                }
                // Reached only through a null lookup. Example: if pingTextView is missing, the
                // checks up to mobileNetworkNameTv passed, id now holds R.id.pingTextView, and the
                // message ends with that id's package:type/entry name.
                val resourceName = root.resources.getResourceName(id)
                // Throwing here means case 0 never returns a binding with a missing field.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // The chart is reset before the banner is shown. The banner line reads
                // activity.binding, so that binding must already be set when this branch runs.
                activity.resetChart()
                activity.binding.bannerAd.visibility = View.VISIBLE
                return Unit
            }
        }
    }
}
