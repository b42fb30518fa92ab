// Stand-in glue for speedviewlib: h7.b_2 is the R8 name of components.Section that the copied Section.CREATOR (h7/a_2.kt) keeps.
package h7

import com.github.anastr.speedviewlib.Gauge
import com.github.anastr.speedviewlib.components.Section

typealias b_2 = Section

var Section.c: Float
    get() = padding
    set(value) { padding = value }

val Section.a: Gauge? get() = gauge

fun Gauge.j() = invalidateGauge()
