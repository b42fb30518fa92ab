/*
 * Kept only in memory, so it starts at zero in every process.
 */
package ads

/** In-memory count of menu clicks since the last home interstitial. */
object AdCounter {
    var clickCount: Int = 0
}
