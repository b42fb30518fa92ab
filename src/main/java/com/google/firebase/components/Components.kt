/*
 * Qualified is a data class, so equal qualifier and type pairs compare equal and work as map keys.
 */
package com.google.firebase.components

/** A type qualified by an annotation. */
data class Qualified<T>(val qualifier: Class<out Annotation>, val type: Class<T>)

/** Creates a component from a container. */
interface ComponentFactory<T> {
    fun create(componentContainer: ComponentContainer): Any
}
