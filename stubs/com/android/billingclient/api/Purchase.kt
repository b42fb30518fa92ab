// Stand-in for Play Billing (com.android.billingclient:billing): a purchase read from its JSON (field c holds the parsed JSON, as the copied library code reads it).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    @JvmField
    val c: JSONObject = JSONObject(originalJson)

    val purchaseToken: String get() = c.optString("token", c.optString("purchaseToken"))
    val purchaseTime: Long get() = c.optLong("purchaseTime")

    /** 4 in the JSON is a pending purchase (PENDING = 2), 1 purchased is the default. */
    val purchaseState: Int
        get() = when (c.optInt("purchaseState", 1)) {
            4 -> PurchaseState.PENDING
            else -> PurchaseState.PURCHASED
        }

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String)
