package com.zaldalor.show.wifishowpassword.wifianalyzer.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.i0_2
import vendor.VendorLookupParams

/**
 * Holds the repository and a public vendorResult String holder.
 */
class RouterVendorLookupViewModel(val repository: VendorLookupParams) : ViewModel(){

    val vendorResult = i0_2<String>()
}
