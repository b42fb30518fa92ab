/*
 * Supplies view-model creation extras from an activity as a no-argument function, so an instance
 * can stand in wherever a producer lambda is expected.
 */
package app.wifi.tasks

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Every callIndex, including values outside 0 to 3, yields the owner's default view-model creation
 * extras, so the index never changes the result.
 */
class ViewModelExtrasProducer(
    val owner: ComponentActivity,
    val callIndex: Int
) :
    () -> CreationExtras {
    /**
     * Nothing is cached, so each call reads the owner's property again.
     */
    fun creationExtras(): CreationExtras = when (callIndex) {
        0 -> owner.defaultViewModelCreationExtras
        1 -> owner.defaultViewModelCreationExtras
        2 -> owner.defaultViewModelCreationExtras
        3 -> owner.defaultViewModelCreationExtras
        else -> owner.defaultViewModelCreationExtras
    }

    /**
     * Both invoke and creationExtras branch on callIndex, so one call reads the property exactly
     * once, whatever the index.
     */
    override fun invoke(): CreationExtras {
        return when (callIndex) {
            0 -> creationExtras()
            1 -> creationExtras()
            2 -> creationExtras()
            3 -> creationExtras()
            else -> creationExtras()
        }
    }
}
