/*
 * Inflates the splash layout and binds three of its views, and gives two more splash-screen
 * actions the same function-object shape. For case 0 the root is cast to FrameLayout at inflation.
 * Five child ids are then checked in order, and only the button and the progress bar are kept.
 */
package app.wifi.tasks

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SplashScreen
import ads.AppPreferences
import app.ui.binding.ActivitySplashScreenBinding
import androidx.viewbinding.ViewBindings

/**
 * Function object whose result depends on caseIndex: 0 inflates and binds the splash layout, 1
 * wraps the screen in an AppPreferences, and any other value moves on to the next screen
 * and returns Unit.
 */
class SplashScreenViewBinder(
    private val screen: SplashScreen,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // The FrameLayout cast happens before any lookup, so a root of a different class
                // fails at once with ClassCastException.
                val root = screen.layoutInflater.inflate(
                    R.layout.activity_splash_screen,
                    null,
                    false
                ) as FrameLayout
                // Each required child is checked in turn; the last id tried names the missing view.
                var id = R.id.animation_view
                if ((ViewBindings.findChildViewById(root, R.id.animation_view) as LottieAnimationView?) != null) {
                    id = R.id.btn_get_started
                    val btnGetStarted = ViewBindings.findChildViewById(root, R.id.btn_get_started) as TextView?
                    if (btnGetStarted != null) {
                        id = R.id.imageView10
                        if ((ViewBindings.findChildViewById(root, R.id.imageView10) as ImageView?) != null) {
                            id = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById(root, R.id.progressBar) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.textView23
                                // textView23 is looked up as an ImageView; it must exist and be of
                                // that class, but it is not kept.
                                if ((ViewBindings.findChildViewById(root, R.id.textView23) as ImageView?) != null) {
                                    return ActivitySplashScreenBinding(root, btnGetStarted, progressBar)
                                }
                            }
                        }
                    }
                }
                // Example: if progressBar is missing, id holds R.id.progressBar and the message
                // names it.
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Each call builds a new AppPreferences from the screen; nothing is cached.
            1 -> return AppPreferences(screen)
            else -> {
                screen.openNextScreen()
                return Unit
            }
        }
    }
}
