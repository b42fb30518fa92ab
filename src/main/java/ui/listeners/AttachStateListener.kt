/*
 * One attach-state listener serves five kinds of target, chosen by kind: 0 and 1 hold a layout
 * observer, 2 a delayed callback, 3 a coroutine Job, and any other value an ExplorableView. Only
 * the ExplorableView kind acts on attach, where it adds a touch-exploration listener. On detach,
 * each kind undoes its own work: it removes the global layout listener, drops the pending
 * callback, cancels the job, or removes the touch-exploration listener. Kinds 0, 1 and 3 also
 * unregister this listener on detach, so that cleanup runs once.
 */
package ui.listeners

import accessibility.TouchExplorationListener
import android.view.View
import kotlinx.coroutines.Job
import platform.DelayedCallbackHolder
import widget.ExplorableView

class AttachStateListener (private val target: Any, private val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> return
            1 -> return
            2 -> return
            3 -> return
            else -> {

                // The touch-exploration listener is added only while the view is attached and both
                // the accessibility state and the manager are set.
                val explorable = target as ExplorableView

                if (explorable.accessibilityState != null &&
                    explorable.accessibilityManager != null &&
                    explorable.isAttachedToWindow
                ) {
                    explorable.accessibilityManager!!.addTouchExplorationStateChangeListener(
                        TouchExplorationListener(
                            explorable.accessibilityState!!
                        )
                    )
                }
            }

        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val layoutObserverHost = target as LayoutObserverHost
                // Remove the listener if the view is detached
                if (layoutObserverHost.viewTreeObserver != null) {
                    // Calling a ViewTreeObserver that is no longer alive throws, so the stale one
                    // is first replaced with the view's current observer.
                    if (!layoutObserverHost.viewTreeObserver!!.isAlive) {
                        layoutObserverHost.viewTreeObserver = view.viewTreeObserver
                    }
                    layoutObserverHost.viewTreeObserver!!.removeGlobalOnLayoutListener(
                        layoutObserverHost.globalLayoutListener
                    )
                }
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                val layoutObserverPanel = target as LayoutObserverPanel
                // Remove the listener if the view is detached
                if (layoutObserverPanel.viewTreeObserver != null) {
                    if (!layoutObserverPanel.viewTreeObserver!!.isAlive) {
                        layoutObserverPanel.viewTreeObserver = view.viewTreeObserver
                    }
                    layoutObserverPanel.viewTreeObserver!!.removeGlobalOnLayoutListener(
                        layoutObserverPanel.globalLayoutListener
                    )
                }
                view.removeOnAttachStateChangeListener(this)
            }
            2 -> {
                val helper = target as DelayedCallbackHolder
                // The pending callback is removed from the helper's own view, and this listener
                // stays registered.
                helper.view.removeCallbacks(helper.callback)

            }
            3 -> {
                // This listener is unregistered before the job is cancelled.
                view.removeOnAttachStateChangeListener(this)
                (target as Job).cancel(null)
            }
            else -> {
                val explorable = target as ExplorableView
                if (explorable.accessibilityState != null && explorable.accessibilityManager != null) {
                    explorable.accessibilityManager!!.removeTouchExplorationStateChangeListener(
                        TouchExplorationListener(explorable.accessibilityState!!)
                    )
                }
            }
        }
    }

}
