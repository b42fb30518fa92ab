/*
 * Checks that StringDiffCallback lets DiffUtil report an appended address as a single insertion.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class StringDiffCallbackTest {
    @Test
    fun newHostIsOneInsert() {
        val old = listOf("10.0.0.1", "10.0.0.2")
        val new = old + "10.0.0.10"
        val cb = StringDiffCallback()
        val ops = mutableListOf<String>()
        // Wraps StringDiffCallback's item and content checks in a DiffUtil.Callback over the two
        // lists, and records each update DiffUtil dispatches as a text entry.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = cb.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = cb.areContentsTheSame(old[o], new[n])
        }).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { ops += "insert $position $count" }
            override fun onRemoved(position: Int, count: Int) { ops += "remove $position $count" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { ops += "move" }
            override fun onChanged(position: Int, count: Int, payload: Any?) { ops += "change $position" }
        })
        // Equal strings must count as the same item, so the two kept addresses give no change or
        // move and the new one is one insert at position 2.
        assertEquals(listOf("insert 2 1"), ops)
    }
}
