// Stand-in for speedviewlib (com.github.anastr:speedviewlib): the stroke cap style of a gauge section.
package com.github.anastr.speedviewlib.components

enum class Style { ROUND, BUTT }
