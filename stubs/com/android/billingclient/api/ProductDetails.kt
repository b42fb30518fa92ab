// Stand-in for Play Billing (com.android.billingclient:billing): a product's details read from its JSON; the short fields (a(), b, c, d, f, g, h) are the ones the copied library code in SubscriptionActivity reads.
package com.android.billingclient.api

import org.json.JSONObject

class ProductDetails(val originalJson: String) {
    /** The parsed JSON. */
    @JvmField
    val b: JSONObject = JSONObject(originalJson)

    /** Product id. */
    @JvmField
    val c: String = b.optString("productId")

    /** Product type ("subs" or "inapp"). */
    @JvmField
    val d: String = b.optString("type")

    /** Details token sent with a purchase, may be empty. */
    @JvmField
    val f: String = b.optString("skuDetailsToken")

    /** Serialized document id, may be empty. */
    @JvmField
    val g: String = b.optString("serializedDocid")

    /** Subscription offers, null for one-time products. */
    @JvmField
    val h: List<SubscriptionOfferDetails>? = b.optJSONArray("subscriptionOfferDetails")?.let { offers ->
        (0 until offers.length()).map { SubscriptionOfferDetails(offers.getJSONObject(it)) }
    }

    private val oneTime: OneTimePurchaseOfferDetails? =
        b.optJSONObject("oneTimePurchaseOfferDetails")?.let { OneTimePurchaseOfferDetails(it) }

    /** The one-time offer; without one, an offer whose token a is null. */
    fun a(): OneTimePurchaseOfferDetails = oneTime ?: OneTimePurchaseOfferDetails(JSONObject())

    val productId: String get() = c
    val productType: String get() = d
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? get() = h
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? get() = oneTime

    class OneTimePurchaseOfferDetails(json: JSONObject) {
        /** Offer token of the one-time offer. */
        @JvmField
        val a: String? = json.optString("offerIdToken").ifEmpty { null }
    }

    class SubscriptionOfferDetails(json: JSONObject) {
        val offerToken: String = json.optString("offerIdToken")
        val pricingPhases: PricingPhases = PricingPhases(json.optJSONArray("pricingPhases"))
    }

    class PricingPhases(array: org.json.JSONArray?) {
        val pricingPhaseList: List<PricingPhase> =
            (0 until (array?.length() ?: 0)).map { PricingPhase(array!!.getJSONObject(it)) }
    }

    /**
     * Only formattedPrice is read here; the library's PricingPhase also carries price micros,
     * currency code, billing period and recurrence mode.
     */
    class PricingPhase(json: JSONObject) {
        val formattedPrice: String = json.optString("formattedPrice")
    }
}
