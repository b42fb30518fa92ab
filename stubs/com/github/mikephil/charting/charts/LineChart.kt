// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): a LineChart view that draws its data sets.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    var data: LineData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var drawBorders = false
    private var phaseX = 1f
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * dp }

    /** This chart has no gestures, so touch and zoom settings change nothing. */
    fun setTouchEnabled(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}
    fun setDrawBorders(enabled: Boolean) { drawBorders = enabled }

    fun notifyDataSetChanged() {
        data?.notifyDataChanged()
        invalidate()
    }

    /** Reveals the lines from left to right over the given time. */
    fun animateX(durationMillis: Int) {
        ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis.toLong()).apply {
            addUpdateListener { phaseX = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val pad = 8 * dp
        val left = pad + if (axisLeft.isEnabled) 24 * dp else 0f
        val right = width - pad - if (axisRight.isEnabled) 24 * dp else 0f
        val top = pad
        val bottom = height - pad - if (legend.isEnabled || description.isEnabled) 16 * dp else 0f
        // With null data, MPAndroidChart draws only its no-data text; this stub still draws the
        // axes, the grid and the legend over a 0..1 range.
        val d = data
        // The y range always includes 0 and spans at least 1, so values 20..35 give 0..35;
        // MPAndroidChart fits the axis to the data, with spare space above and below.
        val yMin = minOf(0f, d?.yMin ?: 0f)
        val yMax = maxOf(d?.yMax ?: 1f, yMin + 1f)
        val xMin = d?.xMin ?: 0f
        val xSpan = maxOf((d?.xMax ?: 1f) - xMin, 1f)
        fun px(x: Float) = left + (x - xMin) / xSpan * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp
        // Only the y axes get grid lines here, three fixed ones in the axis text colour; in
        // MPAndroidChart the x axis draws vertical grid lines too, in the grid colour.
        for (axis in listOf(axisLeft, axisRight, xAxis)) {
            paint.color = axis.textColor
            if (axis.isEnabled && axis.isDrawGridLinesEnabled && axis !== xAxis) {
                for (i in 1..3) canvas.drawLine(left, top + (bottom - top) * i / 4, right, top + (bottom - top) * i / 4, paint)
            }
        }
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) { paint.color = xAxis.textColor; canvas.drawLine(left, bottom, right, bottom, paint) }
        if (axisLeft.isEnabled && axisLeft.isDrawAxisLineEnabled) { paint.color = axisLeft.textColor; canvas.drawLine(left, top, left, bottom, paint) }
        if (axisRight.isEnabled && axisRight.isDrawAxisLineEnabled) { paint.color = axisRight.textColor; canvas.drawLine(right, top, right, bottom, paint) }
        if (drawBorders) canvas.drawRect(left, top, right, bottom, paint)
        paint.style = Paint.Style.FILL
        // Only the left axis is labelled, with just its max and min; MPAndroidChart also labels
        // the right axis and the x axis.
        if (axisLeft.isEnabled) {
            paint.color = axisLeft.textColor
            canvas.drawText("%.0f".format(yMax), pad, top + paint.textSize, paint)
            canvas.drawText("%.0f".format(yMin), pad, bottom, paint)
        }

        for (set in d?.dataSets.orEmpty()) {
            val points = set.entries.take(maxOf(1, (set.entries.size * phaseX).toInt()))
            if (points.isEmpty()) continue
            val path = Path().apply { moveTo(px(points[0].x), py(points[0].y)) }
            for (i in 1 until points.size) {
                val (x0, y0) = px(points[i - 1].x) to py(points[i - 1].y)
                val (x1, y1) = px(points[i].x) to py(points[i].y)
                when (set.mode) {
                    LineDataSet.Mode.CUBIC_BEZIER, LineDataSet.Mode.HORIZONTAL_BEZIER ->
                        path.cubicTo((x0 + x1) / 2, y0, (x0 + x1) / 2, y1, x1, y1)
                    LineDataSet.Mode.STEPPED -> { path.lineTo(x1, y0); path.lineTo(x1, y1) }
                    LineDataSet.Mode.LINEAR -> path.lineTo(x1, y1)
                }
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = set.lineWidth * dp
            paint.color = set.colors.firstOrNull() ?: 0
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            for (e in points) {
                val (x, y) = px(e.x) to py(e.y)
                if (set.isDrawCirclesEnabled) {
                    paint.color = set.circleColors.firstOrNull() ?: 0
                    canvas.drawCircle(x, y, set.circleRadius * dp, paint)
                    if (set.isDrawCircleHoleEnabled) {
                        paint.color = set.circleHoleColor
                        canvas.drawCircle(x, y, set.circleRadius * dp / 2, paint)
                    }
                }
                if (set.isDrawValuesEnabled) {
                    paint.color = set.valueTextColor
                    canvas.drawText("%.1f".format(e.y), x, y - set.circleRadius * dp - 2 * dp, paint)
                }
            }
        }

        val baseline = height - pad
        if (legend.isEnabled) {
            var x = pad
            for (set in d?.dataSets.orEmpty()) {
                paint.color = set.colors.firstOrNull() ?: 0
                canvas.drawRect(x, baseline - paint.textSize * 0.8f, x + paint.textSize * 0.8f, baseline, paint)
                x += paint.textSize
                paint.color = legend.textColor
                canvas.drawText(set.label.orEmpty(), x, baseline, paint)
                x += paint.measureText(set.label.orEmpty()) + 2 * paint.textSize
            }
        }
        val text = description.text
        if (description.isEnabled && !text.isNullOrEmpty()) {
            paint.color = description.textColor
            canvas.drawText(text, width - pad - paint.measureText(text), baseline, paint)
        }
    }
}
