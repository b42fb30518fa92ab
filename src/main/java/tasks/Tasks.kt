package tasks

import images.ImageResource
import results.ResultBuffer

/** Hands [image] to [buffer]. */
class CallbackTask(@JvmField val kind: Int, @JvmField val buffer: ResultBuffer, @JvmField val image: ImageResource)

/** Wraps [image] for its callback. */
class CallbackWrapper(@JvmField val image: ImageResource, @JvmField val kind: Int)
