/*
 * Declares Retrofit endpoints for speed-test setup, each a suspend call returning the raw response
 * body.
 */
package pk.dradenor.speedtest.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The paths are relative, so they resolve against the base URL of whatever Retrofit instance
 * builds this interface.
 */
interface SpeedTestServices {

    @GET("speedtest-config.php")
    suspend fun getProvider(): Response<ResponseBody>

    @GET("speedtest-servers-static.php")
    suspend fun getServersPublic(): Response<ResponseBody>

    @GET("api/android/config.php")
    suspend fun getServersPremium(): Response<ResponseBody>
}
