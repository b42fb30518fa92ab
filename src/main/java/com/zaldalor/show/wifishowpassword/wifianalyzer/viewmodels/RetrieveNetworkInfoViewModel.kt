/*
 * Exposes a NetworkInfoRepository to its owner and adds no state or methods of its own.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels

import androidx.lifecycle.ViewModel
import repository.NetworkInfoRepository

class RetrieveNetworkInfoViewModel(val repository: NetworkInfoRepository) : ViewModel()
