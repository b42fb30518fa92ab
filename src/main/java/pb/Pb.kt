package pb

import ac.c_2

/** A type qualified by an annotation. */
data class Qualified<T>(val qualifier: Class<out Annotation>, val type: Class<T>)

/** Creates a component from a container. */
interface d_2<T> {
    fun i(componentContainer: c_2): Any
}
