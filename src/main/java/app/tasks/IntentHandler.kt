/*
 * Lambda-friendly callback that acts on one Android Intent.
 */
package app.tasks

import android.content.Intent

/** Handles an intent. */
fun interface IntentHandler {
    fun handle(intent: Intent)
}
