/*
 * Pairs an event queue with a connection that opens lazily. Events, failures included, collect in
 * posting order.
 */
package store

import java.io.Closeable

// Compose-style runtime internals: the members the app's UI callbacks use.
class StoreSession(@JvmField val events: EventQueue, @JvmField val connection: Lazy<Closeable>)

class EventQueue {
    @JvmField
    val posted = ArrayList<Any>()

    fun post(event: Any) {
        posted.add(event)
    }
}

class FailureEvent(@JvmField val error: Throwable)
