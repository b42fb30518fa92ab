/*
 * Callback run after the interstitial; it generates a password when built with index 1 and does
 * nothing for any other index.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity

/** After the interstitial: generates the password (index 1). */
class GeneratePsdAdCallback(private val activity: GeneratePsdActivity, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 1) activity.generatePassword()
    }
}
