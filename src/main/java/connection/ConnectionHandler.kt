/*
 * Declares the callback for connection events; notifyEvent passes no details about the event.
 */
package connection

/** Told of connection events. */
interface ConnectionHandler {
    fun notifyEvent()
}
