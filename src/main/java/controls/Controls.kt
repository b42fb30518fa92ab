/*
 * Declares a control over one adjustable value such as zoom: callers attach a callback, read the
 * current state and bounds, and start, animate or cancel changes, each of which returns a nullable
 * AsyncResult.
 */
package controls

import android.graphics.Rect
import animation.AnimationTarget
import futures.AsyncResult

/** A request to release. */
interface ReleaseRequest

/** Told of zoom changes. */
interface ZoomCallback

/** Controls a value: zoom, focus and torch. */
interface ValueControl {
    fun onRelease(stat: ReleaseRequest)
    fun attach(callback: ZoomCallback?)
    fun cancel(configuredOwner: Boolean): AsyncResult?
    fun getCurrent(): ZoomCallback?
    fun getBounds(): Rect
    fun startAnimation(target: AnimationTarget?): AsyncResult?
    fun animateTo(value: Float): AsyncResult?
}
