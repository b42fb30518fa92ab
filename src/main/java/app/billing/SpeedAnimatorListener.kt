/*
 * Drives the speed-test screen from the end of a SpeedGaugeView animation. In mode 0 it does
 * nothing at start or end. In other modes, onAnimationEnd reads the gauge's animationCallback as a
 * SpeedTestGaugeCallback and uses its id to decide what to do. Id 0 starts a whole session: two
 * flow observers in the view model's scope on IO, six lifecycle coroutines, and the operator and
 * device name labels. Any other id restarts the test, hiding the restart button and showing the
 * graph. Cancel and repeat events are ignored.
 */
package app.billing

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.zaldalor.show.wifishowpassword.wifianalyzer.helpers.SpeedGaugeView
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity

import java.util.Locale

import app.speedtest.scan.SecondaryFlowObserver
import app.speedtest.scan.TertiaryFlowObserver
import app.wifi.tasks.SpeedTestGaugeCallback
import app.wifi.tasks.SpeedTestLaunchCoroutine
import app.wifi.tasks.SpeedTestObserveCoroutine
import app.wifi.tasks.SpeedTestStartCoroutine
import app.wifi.tasks.PingTextLauncher
import app.wifi.tasks.observeSelectedServer
import app.wifi.tasks.SpeedTestStarter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeedAnimatorListener(
    val gaugeView: SpeedGaugeView,
    val mode: Int
): Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
               gaugeView.animationCallback
            }
            else -> {
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
            }
            else -> {
                // A null callback makes the end event a no-op; a callback of any other type throws
                // ClassCastException on the cast.
                gaugeView.animationCallback?.let { target ->
                    (target as SpeedTestGaugeCallback).let {
                        it.id.let { i ->
                            it.activity.let { activity ->
                                when (i)  {
                                    // Id 0 is the first run, which sets up all observers and
                                    // starts the test.
                                    0 -> {
                                        activity.viewModel.let { viewModel ->
                                            viewModel.viewModelScope.launch(
                                                Dispatchers.IO,
                                                block = { TertiaryFlowObserver(viewModel).observe() }
                                            )
                                        }
                                        // Unlike the tertiary observer above, this one has the
                                        // view model's exceptionHandler in its context, so its
                                        // failures reach that handler.
                                        activity.viewModel.let { viewModel ->
                                            viewModel.viewModelScope.launch(
                                                Dispatchers.IO + viewModel.exceptionHandler,
                                                block = { SecondaryFlowObserver(viewModel).observe() }
                                            )
                                        }
                                        // The graph data is captured once, so SpeedTestStarter
                                        // receives the same object the graph holds at this moment.
                                        val configs = activity.binding.graph.data
                                        // Each task is a separate coroutine in lifecycleScope, so
                                        // they run side by side and are cancelled when the
                                        // activity is destroyed.
                                        activity.lifecycleScope.launch { SpeedTestLaunchCoroutine(activity)() }
                                        activity.lifecycleScope.launch { SpeedTestStartCoroutine(activity).run() }
                                        activity.lifecycleScope.launch { observeSelectedServer(activity) }
                                        activity.lifecycleScope.launch { SpeedTestStarter(activity, configs).run() }
                                        activity.lifecycleScope.launch(block = PingTextLauncher(activity))
                                        activity.lifecycleScope.launch(block = SpeedTestObserveCoroutine(activity))

                                        // If the operator lookup throws, the stack trace is
                                        // printed and the label keeps its previous text.
                                        try {
                                            val telephonyManager =
                                                activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                            val networkOperatorName = telephonyManager.networkOperatorName
                                            activity.binding.mobileNetworkNameTv.text = networkOperatorName
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        // The label shows the manufacturer with a title-cased
                                        // first letter followed by the model, e.g. "samsung" and
                                        // "SM-G991B" give "Samsung SM-G991B". An
                                        // IllegalStateException shows "Not found" instead.
                                        activity.binding.mobileModelNamveTv.text = try {
                                            val manufacturer = Build.MANUFACTURER
                                            val model = Build.MODEL!!
                                            // The model alone is shown when it already starts with the manufacturer
                                            if (model.lowercase().startsWith(manufacturer!!.lowercase())) {
                                                model.replaceFirstChar {
                                                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                                                }
                                            } else {
                                                manufacturer.replaceFirstChar {
                                                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                                                } + " " + model
                                            }
                                        } catch (e: IllegalStateException) {
                                            "Not found"
                                        }
                                    }
                                    else -> {
                                        // Any other id restarts the test and swaps the restart
                                        // button for the graph.
                                        activity.startSpeedTest()
                                        activity.binding.restartSpeedTestButton.visibility = View.INVISIBLE
                                        activity.binding.graph.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancellation is ignored in every mode.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            else -> {

            }
        }
    }

    /**
     * Repeats are ignored in every mode.
     */
    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            else -> {

            }
        }
    }
}
