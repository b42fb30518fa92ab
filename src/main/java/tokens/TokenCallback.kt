/*
 * Callback contract: a token on success, or an error message.
 */
package tokens

/** Receives a token or an error. */
interface TokenCallback {
    fun onSuccess(token: Any?)
    fun onError(error: String)
}
