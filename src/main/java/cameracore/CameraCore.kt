/*
 * Camera runtime contracts, with a zoom ratio value type.
 */
package cameracore

import java.util.concurrent.Executor

/** The camera runtime and its executor. */
interface CameraRuntime {
    val executor: Executor
}

/** Holds a surface request. */
interface SurfaceRequestHolder

/** A zoom ratio. */
class ZoomValue(@JvmField val ratio: Float)
