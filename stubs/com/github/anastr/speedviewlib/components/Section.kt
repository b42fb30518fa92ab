// Stand-in for speedviewlib (com.github.anastr:speedviewlib): a coloured part of a gauge's arc.
package com.github.anastr.speedviewlib.components

import com.github.anastr.speedviewlib.Gauge

class Section(
    val startOffset: Float,
    val endOffset: Float,
    val color: Int,
    val width: Float,
    val style: Style,
) {
    var gauge: Gauge? = null
    var padding = 0f
        set(value) {
            field = value
            gauge?.invalidateGauge()
        }
}
