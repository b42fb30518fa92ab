/*
 * Value type pairing a product id with its purchase time.
 */
package app.billing

data class PurchaseHistoryRecord(
    val productId: String,
    val purchaseTime: Long,
)
