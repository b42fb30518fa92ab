/*
 * Describes a send target as an immutable backend name and priority. One process-wide TransportHub
 * owns an Uploader, which records each requested upload context in a list guarded by the list's
 * own lock.
 */
package app.transport

import app.transport.api.Priority

/** Where and how events are sent. */
data class SendContext(val backendName: String, val priority: Priority) {
    /**
     * Returns a changed copy; the receiver keeps its old priority.
     */
    fun withPriority(priority: Priority): SendContext = copy(priority = priority)
}

/** A transport for one backend. */
class TransportImpl(@JvmField val sendContext: SendContext)

/** Uploads pending events of a context. */
class Uploader {
    @JvmField
    val uploads = ArrayList<SendContext>()

    fun upload(context: SendContext, attempt: Int) {
        synchronized(uploads) { uploads.add(context) }
    }
}

/** The transport runtime. */
class TransportHub private constructor() {
    @JvmField
    val uploader = Uploader()

    companion object {
        private val instance = TransportHub()

        @JvmStatic
        fun getInstance(): TransportHub = instance
    }
}
