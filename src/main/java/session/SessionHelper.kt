/*
 * Contract that gives the measurement screens their preferences, log and clock.
 */
package session

import app.tasks.MeasurementLog
import app.tasks.MeasurementPreferences

/** Session state of the measurement front end. */
interface SessionHelper {
    fun getPreferences(): MeasurementPreferences
    fun getLog(): MeasurementLog
    fun getClock(): Any
}
