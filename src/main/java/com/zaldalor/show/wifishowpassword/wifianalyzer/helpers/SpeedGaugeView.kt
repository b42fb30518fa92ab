/*
 * A custom View drawn entirely in onDraw. It draws a grey 270-degree track, a coloured arc for
 * progress over maxProgress, the progress as text with one decimal, and an optional tinted icon.
 * Setting progress redraws the view, which is how the intro animator moves the arc.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.helpers

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.billing.SpeedAnimatorListener

/** The speed-test gauge: an arc filled to the current speed (Mbit/s), the value, and an icon below it. */
class SpeedGaugeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var maxProgress = 100f
    /**
     * The setter invalidates on every assignment, so an animator can write the property directly.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    /** Length of the intro sweep in ms. */
    var duration = 1000
    /** Told through SpeedAnimatorListener when the intro sweep ends. */
    var animationCallback: Any? = null
    private var bottomIcon: Drawable? = null
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Sweeps the needle to the top and back, then hands over to animationCallback. */
    fun playIntro(activity: Activity) {
        // A finishing activity gets no animation.
        if (activity.isFinishing) return
        // Runs 0, then max, then 0 over duration ms, with the keyframes evenly spaced: with the
        // default 1000 that is 500 ms up and 500 ms down.
        ValueAnimator.ofFloat(0f, maxProgress, 0f).setDuration(duration.toLong()).apply {
            addUpdateListener { progress = it.animatedValue as Float }
            addListener(SpeedAnimatorListener(this@SpeedGaugeView, 1))
            start()
        }
    }

    fun setGaugeBottomIcon(icon: Drawable?) {
        bottomIcon = icon
        invalidate()
    }

    /** colorRes is a colour resource id. */
    fun setGaugeBottomIconColor(colorRes: Int) {
        // Does nothing when no icon is set, so the icon must be set first.
        bottomIcon?.setTint(ContextCompat.getColor(context, colorRes))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val stroke = 12 * dp
        val size = minOf(width, height).toFloat()
        // Inset by the stroke so the thick line stays inside the square. The square is built from
        // the smaller side and anchored at the top-left.
        val oval = RectF(stroke, stroke, size - stroke, size - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.DKGRAY
        // The arc starts at 135 degrees, measured clockwise from three o'clock, and sweeps 270,
        // leaving a gap at the bottom.
        canvas.drawArc(oval, 135f, 270f, false, paint)
        paint.color = Color.rgb(0, 200, 255)
        // The ratio is clamped to 0..1. With max 100 and progress 50 the sweep is 135 degrees;
        // progress above max draws the full arc.
        canvas.drawArc(oval, 135f, 270f * (progress / maxProgress).coerceIn(0f, 1f), false, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.textSize = size / 6
        paint.textAlign = Paint.Align.CENTER
        // The text baseline sits at the centre, so the digits are drawn just above it.
        canvas.drawText("%.1f".format(progress), size / 2, size / 2, paint)
        bottomIcon?.let {
            // The icon is a square of side size/5 centred 70% of the way down. On a 500 px gauge
            // it spans 200..300 across and 300..400 down.
            val half = (size / 10).toInt()
            it.setBounds((size / 2).toInt() - half, (size * 0.7f).toInt() - half, (size / 2).toInt() + half, (size * 0.7f).toInt() + half)
            it.draw(canvas)
        }
    }
}
