/*
 * Looks up the vendor of a MAC address through the repository on viewModelScope, so a running
 * lookup is cancelled when the ViewModel is cleared. The company name is published to vendorResult
 * for observers.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import vendor.RouterVendorRepository

class RouterVendorLookupViewModel(val repository: RouterVendorRepository) : ViewModel(){

    val vendorResult = MutableLiveData<String>()

    fun lookupVendor(mac: String) {
        viewModelScope.launch { fetchVendor(mac) }
    }

    /** The first record's company, or "Unknown" when none is known or the lookup fails. */
    suspend fun fetchVendor(mac: String) {
        val company = try {
            repository.lookup(mac).firstOrNull()?.company ?: "Unknown"
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown"
        }
        // postValue may be called from whatever thread the lookup resumes on.
        vendorResult.postValue(company)
    }
}
