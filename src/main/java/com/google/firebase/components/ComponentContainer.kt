/*
 * Resolves components by an annotation-qualified type.
 */
package com.google.firebase.components

/** A component container: looks components up by qualified type. */
interface ComponentContainer {
    fun <T> get(qualified: Qualified<T>): T
}
