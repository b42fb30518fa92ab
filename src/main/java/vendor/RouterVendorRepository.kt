/*
 * Looks up router vendors by MAC address through an API that is injected later.
 */
package vendor

import com.zaldalor.show.wifishowpassword.wifianalyzer.data.api.RouterVendorLookupAPI
import com.zaldalor.show.wifishowpassword.wifianalyzer.modelclasses.Router

/** Router-vendor repository: looks a MAC address up through [api]. */
class RouterVendorRepository(val first: Int, val second: Int) {
    /**
     * Must be assigned before lookup, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var api: RouterVendorLookupAPI

    /** The vendor records, empty when the service knows none (204 or an empty body). */
    suspend fun lookup(mac: String): List<Router> = api.lookup(mac).body() ?: emptyList()
}
