package uploader

/** Uploads stored events. */
class EventUploader(@JvmField val eventStore: Any, @JvmField val metricsStore: Any)
