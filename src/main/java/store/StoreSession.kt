package store

import java.io.Closeable

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
class StoreSession(@JvmField val events: EventQueue, @JvmField val connection: Lazy<Closeable>)

class EventQueue {
    @JvmField
    val posted = ArrayList<Any>()

    fun post(event: Any) {
        posted.add(event)
    }
}

class FailureEvent(@JvmField val error: Throwable)
