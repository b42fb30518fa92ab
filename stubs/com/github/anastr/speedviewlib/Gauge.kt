// Stand-in for speedviewlib (com.github.anastr:speedviewlib): a gauge view that moves to and draws its speed.
package com.github.anastr.speedviewlib

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class Gauge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var minSpeed = 0f
    var maxSpeed = 100f
    /** The speed shown now; it follows the target given to speedTo. */
    var currentSpeed = 0f
        private set
    var speed = 0f
        private set
    private var animator: ValueAnimator? = null

    /** Moves the gauge to the speed (clamped to min..max) over the given time. */
    fun speedTo(speed: Float, moveDuration: Long = 2000L) {
        this.speed = speed.coerceIn(minSpeed, maxSpeed)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(currentSpeed, this.speed).setDuration(moveDuration).apply {
            addUpdateListener { currentSpeed = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun invalidateGauge() = invalidate()
}
