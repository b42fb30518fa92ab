/*
 * Records banner ad clicks in preferences. These put calls take the value first and the key
 * second.
 */
package util

import ads.AppPreferences

object AdClickHelper {
    // Counts a banner click and stamps its time, for the Banner_CTR cap and its time window.
    fun onAdClicked(prefs: AppPreferences) {
        prefs.putInt(prefs.getInt("banner_ad_click_count") + 1, "banner_ad_click_count")
        prefs.putLong(System.currentTimeMillis(), "current_time_millis_banner_ad")
    }
}
