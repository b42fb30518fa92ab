/*
 * Runnables that do camera work on an executor and report through a FutureCompleter, plus the
 * interfaces they call. StillCaptureTask hands the completer to the capture controller, which must
 * complete it. Both CameraTask constructors fill the same fields: the controller or callback goes
 * in owner, and the zoom value or request goes in argument. kind then decides how run casts them.
 */
package app.callbacks

import cameracore.ZoomValue
import metrics.DropReason
import processing.CameraCallback
import processing.ProcessRequest
import resolver.FutureCompleter
import java.util.concurrent.Executor

/** Receives values. */
interface ValueReceiver {
    fun receive(value: Any?)
}

/** The camera's capture controller. */
interface CaptureController {
    fun submitStillCapture(completer: FutureCompleter)
}

/** Submits a still capture and completes [completer]. */
class StillCaptureTask(@JvmField val controller: CaptureController, @JvmField val completer: FutureCompleter) : Runnable {
    override fun run() = controller.submitStillCapture(completer)
}

/** The camera's zoom control. */
interface ZoomController {
    val executor: Executor
    fun setZoom(value: ZoomValue): Any?
}

/** Camera work run on an executor: kind 1 sets zoom, kind 6 processes an image. */
class CameraTask private constructor(
    @JvmField val owner: Any, @JvmField val completer: FutureCompleter, @JvmField val argument: Any, @JvmField val kind: Int
) : Runnable {
    constructor(zoom: ZoomController, completer: FutureCompleter, value: ZoomValue, kind: Int) : this(zoom as Any, completer, value, kind)
    constructor(callback: CameraCallback, request: ProcessRequest, completer: FutureCompleter, kind: Int) : this(callback as Any, completer, request, kind)

    override fun run() {
        try {
            // Any kind but 1 processes a request, so kind must match the constructor used;
            // otherwise the ClassCastException becomes the future's failure.
            if (kind == 1) {
                completer.set((owner as ZoomController).setZoom(argument as ZoomValue))
            } else {
                completer.set((argument as ProcessRequest).process())
            }
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}

/** One row of dropped-event metrics. */
class DroppedEventRecorder(@JvmField val logSource: String, @JvmField val count: Long, @JvmField val reason: DropReason)
