/*
 * Writes the given address into locationTv; it touches a view, so it must run on the main thread,
 * as ReverseGeocodeTask arranges.
 */
package app.wifi.tasks

import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope

class SpeedTestAddressUpdater(private val activity: SpeedTestActivity, private val address: String) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        activity.binding.locationTv.text = address
    }
}
