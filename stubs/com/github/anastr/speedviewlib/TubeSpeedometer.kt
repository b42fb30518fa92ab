// Stand-in for speedviewlib (com.github.anastr:speedviewlib): a tube gauge that draws its speed as a filled arc.
package com.github.anastr.speedviewlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

class TubeSpeedometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Gauge(context, attrs) {
    var speedometerBackColor = Color.LTGRAY
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }

    override fun onDraw(canvas: Canvas) {
        val stroke = minOf(width, height) / 8f
        val oval = RectF(stroke, stroke, width - stroke, height - stroke)
        paint.strokeWidth = stroke
        paint.color = speedometerBackColor
        canvas.drawArc(oval, 135f, 270f, false, paint)
        val fraction = (currentSpeed - minSpeed) / (maxSpeed - minSpeed)
        // The colour comes from fixed 40% and 60% steps of the range; speedviewlib instead takes
        // the colour of the gauge's section under the current speed.
        paint.color = when {
            fraction >= 0.6f -> Color.rgb(0, 170, 60)
            fraction >= 0.4f -> Color.rgb(240, 180, 0)
            else -> Color.rgb(220, 40, 40)
        }
        canvas.drawArc(oval, 135f, 270f * fraction, false, paint)
    }
}
