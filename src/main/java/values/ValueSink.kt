package values

/** Receives values. */
interface ValueSink
