// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): entries, line data sets and the chart data.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis

open class Entry(var x: Float, var y: Float)

class LineDataSet(entries: List<Entry>?, val label: String?) {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    val entries: MutableList<Entry> = entries?.toMutableList() ?: ArrayList()
    val colors: MutableList<Int> = mutableListOf(Color.rgb(140, 234, 255))
    val circleColors: MutableList<Int> = mutableListOf(Color.rgb(140, 234, 255))
    var mode = Mode.LINEAR
    /**
     * axisDependency is never read: every set is scaled against one shared y range, whereas
     * MPAndroidChart gives each axis the range of its own sets.
     */
    var axisDependency = YAxis.AxisDependency.LEFT
    var lineWidth = 1f // dp
    var circleRadius = 4f // dp
    var circleHoleColor = Color.WHITE
    var valueTextColor = Color.BLACK
    var isDrawCirclesEnabled = true
        private set
    var isDrawCircleHoleEnabled = true
        private set
    var isDrawValuesEnabled = true
        private set

    fun setColor(color: Int) { colors.clear(); colors.add(color) }
    fun setCircleColor(color: Int) { circleColors.clear(); circleColors.add(color) }
    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun addEntry(e: Entry): Boolean = entries.add(e)
    fun getEntryCount() = entries.size
}

class LineData(vararg sets: LineDataSet) {
    val dataSets: MutableList<LineDataSet> = sets.toMutableList()
    var xMin = 0f; private set
    var xMax = 0f; private set
    var yMin = 0f; private set
    var yMax = 0f; private set

    init { notifyDataChanged() }

    fun getDataSetByIndex(index: Int): LineDataSet? = dataSets.getOrNull(index)
    fun getDataSetCount() = dataSets.size

    fun addDataSet(set: LineDataSet) {
        dataSets.add(set)
        notifyDataChanged()
    }

    /** Adds the entry to the data set at that index; an index with no data set is ignored. */
    fun addEntry(e: Entry, dataSetIndex: Int) {
        val set = getDataSetByIndex(dataSetIndex) ?: return
        set.addEntry(e)
        notifyDataChanged()
    }

    /** Recomputes the value range of all entries. */
    fun notifyDataChanged() {
        val all = dataSets.flatMap { it.entries }
        xMin = all.minOfOrNull { it.x } ?: 0f
        xMax = all.maxOfOrNull { it.x } ?: 0f
        yMin = all.minOfOrNull { it.y } ?: 0f
        yMax = all.maxOfOrNull { it.y } ?: 0f
    }
}
