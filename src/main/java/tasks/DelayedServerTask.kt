/*
 * Hands one list element to a UI callback when the task runs.
 */
package tasks

import app.wifi.callbacks.UiCallback
import java.util.ArrayList

// Hands the list item at position to the callback when the delay is over (kind 6: after a banner load).
class DelayedServerTask(private val list: ArrayList<Any?>, private val position: Int, private val callback: UiCallback, private val kind: Int) : Runnable {
    override fun run() {
        // An out-of-range position, such as 5 in a three-item list, skips the callback instead of
        // throwing.
        if (position in list.indices) callback.invoke(list[position])
    }
}
