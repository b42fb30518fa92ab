/*
 * Callers share the flag through instance; any new AdLoadState starts unloaded.
 */
package ads

// Whether the last banner load through AdLoadListener succeeded.
class AdLoadState {
    @JvmField
    var isLoaded = false

    companion object {
        @JvmField
        val instance = AdLoadState()
    }
}
