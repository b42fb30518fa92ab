/*
 * One callback object that MainActivity can register for its activity-result launchers and for a
 * Play services task failure, with eventType choosing the branch. Branches 0, 1 and 2 all
 * re-enable the banner ad by setting canShowBanner and making bannerAdView visible; only branch 1
 * acts on its Boolean. The permission branch ignores the returned map and checks both location
 * permissions again itself, opening the app's system settings page when either is missing.
 * onFailure ignores eventType and tries to launch the resolution of a ResolvableApiException.
 */
package app.wifi.tasks

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.AdTracker
import com.google.android.gms.tasks.OnFailureListener
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.MainActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner.MainActivityKotlin

/**
 * MainActivity's callbacks (activity results and onFailure) in one class.
 *
 * eventType tells which callback it is:
 * 0 = an ActivityResult
 * 1 = a Boolean result (true opens MainActivityKotlin)
 * 2 = a Boolean result
 * any other = the location permission results (a Map)
 */
class MainActivityCallback<T>(private val activity: MainActivity, private val eventType: Int) : ActivityResultCallback<T>, OnFailureListener
{

    // Covers the unchecked cast to Map in the permission branch.
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: T)
    {
        when (eventType) {
            // Each branch's cast is still checked at runtime, so a result of the wrong type for
            // the chosen eventType throws ClassCastException.
            0 -> {
                (result as ActivityResult)
                activity.canShowBanner = true
                activity.binding.bannerAdView.visibility = View.VISIBLE
            }

            1 -> {
                val success = result as Boolean
                activity.canShowBanner = true
                activity.binding.bannerAdView.visibility = View.VISIBLE
                if (success) {
                    util.ViewHelpers.openScreen(activity, MainActivityKotlin::class.java)
                }
                return
            }

            2 -> {
                result as Boolean
                activity.canShowBanner = true
                activity.binding.bannerAdView.visibility = View.VISIBLE
            }

            else -> {
                (result as Map<String, Any>)
                // Both must be granted; if the user allowed only approximate location, coarse
                // passes but fine fails, so granted is false and settings open.
                val granted = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                if (!granted) {
                    // The package URI built from this app's package name makes the settings screen
                    // open on this app's own details page.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val scheme = "package"
                    intent.setData(
                        Uri.fromParts(
                            scheme,
                            activity.packageName,
                            null
                        )
                    )
                    activity.startActivity(intent)
                    AdTracker.showToast(activity, "Please grant precise location permission")
                }
            }
        }
    }

    // Exceptions that are not ResolvableApiException are dropped with no action.
    override fun onFailure(exception: Exception)
    {
        if (exception is com.google.android.gms.common.api.ResolvableApiException) {
            try {
                val status = exception.status
                // With no resolution nothing is started; otherwise the outcome comes back to the
                // activity under request code 999, and a SendIntentException is ignored.
                status.resolution?.let { pendingIntent ->
                    activity.startIntentSenderForResult(
                        pendingIntent.intentSender,
                        999,
                        null,
                        0,
                        0,
                        0
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
            }
        }
    }
}
