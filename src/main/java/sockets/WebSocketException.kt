package sockets

/** A websocket failure. */
class WebSocketException(message: String, cause: Throwable?) : RuntimeException(message, cause)
