/*
 * A Retrofit interface. lookup is a suspend call whose Response wraps the list of Router records
 * for the MAC path segment.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.data.api

import com.zaldalor.show.wifishowpassword.wifianalyzer.modelclasses.Router
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** MAC-vendor lookup: the vendor records for a MAC address such as "aa-bb-cc-dd-ee-ff". */
interface RouterVendorLookupAPI {
    @GET("api/v2/{mac}")
    suspend fun lookup(@Path("mac") mac: String): Response<List<Router>>
}
