/*
 * One app-wide LiveData, so every screen observes the same flag.
 */
package ads

import androidx.lifecycle.MutableLiveData

object AppOpenAdState {
    // True while an app-open ad is on screen; false before and after, so banners may show.
    @JvmField
    val adState = MutableLiveData(false)
}
