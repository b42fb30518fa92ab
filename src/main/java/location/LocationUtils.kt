/*
 * Checks the device-wide location switch through LocationManagerCompat, which also covers API
 * levels without LocationManager.isLocationEnabled.
 */
package location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether the device's location setting is on. */
object LocationUtils {
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}
