// Stand-in for Play Billing's purchase screen (com.android.billingclient:billing): no store takes payment; it ends the flow unpaid (USER_CANCELED) unless a test set a purchase with BillingClientImpl.setTestPurchase.
package com.android.billingclient.api

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BillingClientImpl.finishPurchaseFlow()
        finish()
    }
}

class ProxyBillingActivityV2 : Activity() {
    /** Receiver of the external-offer result. */
    @JvmField
    var d: ResultReceiver? = null
}
