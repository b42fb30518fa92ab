// Stand-in for Play Billing (com.android.billingclient:billing): the client API; there is no store behind it, it answers unpaid (see BillingClientImpl).
package com.android.billingclient.api

import android.content.Context

abstract class BillingClient {

    /**
     * Only SUBS is defined here; the library's ProductType also has INAPP ("inapp").
     */
    object ProductType {
        const val SUBS = "subs"
    }

    /**
     * Only three of the library's response codes are defined here, with the same values.
     */
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchases = false

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = apply { pendingPurchases = true }
        fun build(): BillingClient {
            if (!pendingPurchases) throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
            return BillingClientImpl(context, listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
        }
    }

    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun isReady(): Boolean
    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)
    abstract fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener)
    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
