/*
 * Looks up the device's public IP and ISP off the main thread, and publishes each value into
 * LiveData that the UI observes read-only.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/** The device's public IP address and its ISP, from an IP-info service ("<base>json"). */
class NetworkInfoRepository {
    private val ipAddress = MutableLiveData<String>()
    private val isp = MutableLiveData<String>()
    /**
     * The public views are read-only; only this class posts values.
     */
    val ipAddressLiveData: LiveData<String> = ipAddress
    val ispLiveData: LiveData<String> = isp

    /**
     * Each call makes its own request on the IO dispatcher, so fetchIpAddress and fetchIsp each
     * contact the service once.
     */
    private suspend fun field(name: String): String = withContext(Dispatchers.IO) {
        try {
            // A system property can override the base. "json" is appended directly, so the base
            // must end with a slash.
            val base = System.getProperty("wifianalyzer.ipInfoBaseUrl", "http://ip-api.com/")
            JsonParser.parseString(URL(base + "json").readText()).asJsonObject.get(name).asString
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown"
        }
    }

    /**
     * postValue hands the value to the main thread, so the fetches may run on any thread.
     */
    suspend fun fetchIpAddress() = ipAddress.postValue(field("query"))

    suspend fun fetchIsp() = isp.postValue(field("isp"))
}
