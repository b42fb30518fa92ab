package app.wifi.tasks

import android.location.Geocoder
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReverseGeocodeTask(
    private val geocoder: Geocoder,
    private val latitude: Double,
    private val longitude: Double,
    private val activity: SpeedTestActivity
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // A Geocoder failure is caught here and leaves the location text unchanged.
        try {
            // Look up the address of the coordinates
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            // A null or empty result also leaves the text unchanged; only the first match is used.
            if (addresses?.isNotEmpty() == true) {
                val address = addresses[0]
                // An address without a locality, e.g. in the countryside, also leaves it unchanged.
                val cityName = address.locality ?: return
                // The view is only updated on the main thread.
                withContext(Dispatchers.Main, SpeedTestAddressUpdater(activity, cityName))
            }
        } catch (e: Exception) {
        }
    }
}
