/*
 * Builds one Retrofit speed-test service when the repository is constructed.
 */
package speedtest

import pk.dradenor.speedtest.network.SpeedTestServices
import retrofit2.Retrofit

/** The speed-test host's configuration and server lists (base URL: setting wifianalyzer.speedtestBaseUrl). */
class ServerRepository {
    val service: SpeedTestServices = Retrofit.Builder()
        .baseUrl(System.getProperty("wifianalyzer.speedtestBaseUrl", "https://www.speedtest.net/"))
        .build()
        .create(SpeedTestServices::class.java)
}
