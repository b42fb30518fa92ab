/*
 * ServersFetcher loads the public list for any type but "premium", including null.
 */
package app.upload

/** What ServersFetcher loads: the server type ("public" or "premium"). */
class ServerListRequest {
    var type: String? = null
}
