// Stand-in for Play Billing (com.android.billingclient:billing): the purchase-flow parameters; the short fields are the ones the copied library code in SubscriptionActivity fills and reads.
package com.android.billingclient.api

/**
 * Has no newBuilder or setter methods, unlike the library's BillingFlowParams; callers fill these
 * fields directly.
 */
class BillingFlowParams {
    /** Products carry a package name. */
    @JvmField var a = false
    /** Obfuscated account id. */
    @JvmField var b: String? = null
    /** Obfuscated profile id. */
    @JvmField var c: String? = null
    @JvmField var d = SubscriptionUpdateParams()
    /** ProductDetailsParams list. */
    @JvmField var e: List<*> = emptyList<Any?>()
    /** SKU list (unused with product details). */
    @JvmField var f: ArrayList<*> = ArrayList<Any?>()
    /** Offer personalized by the developer. */
    @JvmField var g = false

    class Builder {
        @JvmField var a = false
        @JvmField var b: String? = null
        @JvmField var c: String? = null
        @JvmField var d: List<ProductDetailsParams>? = null
        @JvmField var e: ArrayList<*>? = null
        @JvmField var f: SubscriptionUpdateParams.Builder? = null
    }

    class ProductDetailsParams(builder: Builder) {
        @JvmField val a: ProductDetails = builder.b!!
        /** Offer token. */
        @JvmField val b: String = builder.c!!

        class Builder {
            @JvmField var b: ProductDetails? = null
            @JvmField var c: String? = null
        }
    }

    class SubscriptionUpdateParams {
        /** Replacement mode. */
        @JvmField var a = 0
        /** Proration mode. */
        @JvmField var b = 0
        /** Old purchase token. */
        @JvmField var c: String? = null
        /** Original external transaction id. */
        @JvmField var d: String? = null

        class Builder(@JvmField var b: Int = 0, @JvmField var c: Int = 0) {
            /** No old purchase is needed. */
            @JvmField var a = false
        }
    }
}
