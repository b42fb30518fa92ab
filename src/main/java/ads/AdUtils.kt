/*
 * Sizes banner ads to the screen width.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdSize

object AdUtils {
    // Anchored adaptive banner as wide as the screen, in dp.
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // Pixels divided by density gives dp, truncated: 1080 px at density 2.625 gives 411.
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(activity, widthDp)
    }
}
