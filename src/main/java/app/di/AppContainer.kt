/*
 * One object holds the dependency providers and also serves as the view-model factory. Each
 * provider and each view model comes from a DependencyFactory on this container with a numeric
 * selector.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels.RetrieveNetworkInfoViewModel
import inject.Provider

/** The app's dependencies, and the factory that hands the view models their repositories. */
object AppContainer : ViewModelProvider.Factory {
    val okHttpClient: Provider<Any> = DependencyFactory(this, 4)
    val retrofit: Provider<Any> = DependencyFactory(this, 3)
    val vendorLookupApi: Provider<Any> = DependencyFactory(this, 2)

    /**
     * Every other class gets selector 1, from a new factory on each call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DependencyFactory(this, if (modelClass == RetrieveNetworkInfoViewModel::class.java) 0 else 1).get() as T
}
