/*
 * LoadingController appends a file name to endpoint and does nothing without a callback.
 */
package app.upload

import app.speedtest.scan.LoadingCallback

/** A download measurement against a server's base URL (ending in "/"). */
class ServerLoadingRequest(val endpoint: String) {
    var callback: LoadingCallback? = null
}
