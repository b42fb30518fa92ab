/*
 * Gson adapter that turns one purchase-history JSON object into a record.
 */
package app.billing

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a purchase-history record's JSON into its product id and purchase time.
 */
class PurchaseHistoryDeserializer : JsonDeserializer<PurchaseHistoryRecord> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PurchaseHistoryRecord {
        val obj = json.asJsonObject
        // Falls back to the first productIds entry, then to an empty string;
        // {"productIds":["a","b"]} gives "a".
        val productId = obj.get("productId")?.asString
            ?: obj.getAsJsonArray("productIds")?.firstOrNull()?.asString ?: ""
        // A missing purchaseTime becomes 0.
        return PurchaseHistoryRecord(productId, obj.get("purchaseTime")?.asLong ?: 0L)
    }
}
