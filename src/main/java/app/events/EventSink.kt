/*
 * As a fun interface, it can be written as a Kotlin lambda.
 */
package app.events

/** Receives event payloads. */
fun interface EventSink {
    fun dispatch(payload: Any?)
}
