// Stand-in for Play Billing KTX (com.android.billingclient:billing-ktx): the result holders of the suspend calls.
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/** Details of the older SKU API; the app's code only casts to it. */
class SkuDetails(val originalJson: String)
