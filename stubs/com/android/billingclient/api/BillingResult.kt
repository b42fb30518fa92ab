// Stand-in for Play Billing (com.android.billingclient:billing): the result of a billing call, a response code and its debug message.
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"
}
