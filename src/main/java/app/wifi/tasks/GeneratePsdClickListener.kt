/*
 * Handles every click on the generator screen with one class, choosing the action by the callIndex
 * fixed at construction. Index 0 either starts an interstitial through InterstitialAdManager or
 * calls generatePassword; 1 copies generatedPasswordTv to the clipboard and shows a toast; 2
 * clears that text; 3 sends a back press; 4, 5, 6 and every other index flip one of four option
 * flags on the activity and repaint the matching checkbox image. The option flags and billingPrefs
 * values live on the activity, so every listener instance made for it shares them.
 */
package app.wifi.tasks

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import ads.InterstitialAdManager
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import app.util.AdTracker

class GeneratePsdClickListener(val activity: GeneratePsdActivity, val callIndex: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (callIndex) {
            // The ad path needs all three checks: the ad setting read as 1,
            // interstitial_ad_click_count below Interstitial_CTR, and IS_PASSWORD_GENERATED true.
            // With a count of 2 and a CTR of 3 the ad loads; with a count of 3 generatePassword
            // runs instead.
            0 -> {
                // Missing preferences count as the ad being enabled.
                if ((AdTracker.prefs?.getLong("PasswordGenerator_InterstitialAd", 0L) ?: 1L).toInt() == 1 && activity.billingPrefs()
                        .getInt("interstitial_ad_click_count") < activity.billingPrefs().getLong("Interstitial_CTR").toInt()
                    && activity.billingPrefs().getBoolean("IS_PASSWORD_GENERATED")
                ) {
                    // Clearing the flag before loading means later index 0 clicks skip the ad
                    // until IS_PASSWORD_GENERATED is set true again.
                    activity.billingPrefs().putBoolean("IS_PASSWORD_GENERATED", false)
                    InterstitialAdManager.loadAd(activity, GeneratePsdAdCallback(activity, 1))
                } else {
                    activity.generatePassword()
                }
            }

            1 -> {
                val text = activity.getBinding().generatedPasswordTv.text.toString()
                val clipboardManager =
                    activity.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "Generated Password",
                        text
                    )
                )
                // The copy has already happened, so this check only picks the toast text; it
                // matches the placeholder text exactly.
                val message = if (text == "Please select at least one option") {
                    "Please select option to copy password"
                } else {
                    "Copied"
                }
                AdTracker.showToast(activity, message)
            }

            2 -> {
                activity.getBinding().generatedPasswordTv.setText("")
            }

            3 -> {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            4 -> {
                // The flag flips before the image is picked, so the image follows the new state.
                activity.isUppercaseChecked = !activity.isUppercaseChecked

                if (activity.isUppercaseChecked) {
                    activity.getBinding().uppercaseCheckBox.setImageResource(R.drawable.check_box_blue)
                } else {
                    activity.getBinding().uppercaseCheckBox.setImageResource(R.drawable.check_box_white)
                }
            }

            5 -> {
                activity.isLowercaseChecked = !activity.isLowercaseChecked

                if (activity.isLowercaseChecked) {
                    activity.getBinding().lowercaseCheckBox.setImageResource(R.drawable.check_box_blue)
                } else {
                    activity.getBinding().lowercaseCheckBox.setImageResource(R.drawable.check_box_white)
                }
            }

            6 -> {
                activity.isSymbolsChecked = !activity.isSymbolsChecked

                if (activity.isSymbolsChecked) {
                    activity.getBinding().symbolsCheckBox.setImageResource(R.drawable.check_box_blue)
                } else {
                    activity.getBinding().symbolsCheckBox.setImageResource(R.drawable.check_box_white)
                }
            }

            else -> {
                // Any callIndex outside 0 to 6, negative ones included, toggles the numbers
                // option.
                activity.isNumbersChecked = !activity.isNumbersChecked

                if (activity.isNumbersChecked) {
                    activity.getBinding().numbersCheckBox.setImageResource(R.drawable.check_box_blue)
                } else {
                    activity.getBinding().numbersCheckBox.setImageResource(R.drawable.check_box_white)
                }
            }
        }
    }
}
