package app.upload

/** What ServersFetcher loads: the server type ("public" or "premium"). */
class BillingRequestParams {
    var type: String? = null
}
