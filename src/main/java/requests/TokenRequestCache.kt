/*
 * Pending token requests sit in a plain HashMap, keyed by request id.
 */
package requests

/** Token requests in flight, by id. */
class TokenRequestCache {
    @JvmField
    val pendingRequests: MutableMap<String, Any?> = HashMap()
}
