package auth

import app.events.model.Event

/** A new id token, delivered to token listeners as an event. */
class TokenResult(@JvmField val token: String?) : Event(token)
