package configerrors

/** An HTTP error from the config server. */
class ConfigHttpException(@JvmField val httpStatusCode: Int, message: String, @JvmField val code: Int) : Exception(message)

/** A fetch refused because of throttling. */
class FetchThrottledException(message: String) : Exception(message)
