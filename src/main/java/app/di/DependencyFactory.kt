/*
 * Builds one object per get() call, chosen by the constructor's index: 0 and 1 give view models, 2
 * the vendor lookup API, 3 a Retrofit instance, 4 an OkHttpClient. Indexes 1, 2 and 3 pull what
 * they need from the container's providers and cast it to the expected type. Any other index
 * throws AssertionError.
 */
package app.di

import com.zaldalor.show.wifishowpassword.wifianalyzer.data.api.RouterVendorLookupAPI
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RetrieveNetworkInfoViewModel
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RouterVendorLookupViewModel
import inject.Provider
import repository.NetworkInfoRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import vendor.RouterVendorRepository
import java.util.concurrent.TimeUnit

/**
 * Creates the dependency selected by [index], taking the dependencies it needs from [container].
 */
class DependencyFactory(
    private val container: AppContainer,
    private val index: Int
) : Provider<Any> {

    /**
     * Nothing is cached here, so each call returns a newly built instance.
     */
    override fun get(): Any {
        return when (index) {
            0 -> RetrieveNetworkInfoViewModel(NetworkInfoRepository())
            1 -> {
                val api = container.vendorLookupApi.get() as RouterVendorLookupAPI
                // The repository gets its api set after construction, before the view model
                // receives it.
                val params = RouterVendorRepository(0, 0)
                params.api = api
                RouterVendorLookupViewModel(params)
            }
            2 -> (container.retrofit.get() as Retrofit).create(RouterVendorLookupAPI::class.java)
            // The base URL can be overridden with the wifianalyzer.vendorBaseUrl system property;
            // Retrofit rejects a base URL that does not end in a slash.
            3 ->
                Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("wifianalyzer.vendorBaseUrl", "https://www.macvendorlookup.com/"))
                    .client(container.okHttpClient.get() as OkHttpClient)
                    .build()
            // Connections give up after 15 seconds and reads after 30.
            4 ->
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            else -> throw AssertionError(index)
        }
    }
}
