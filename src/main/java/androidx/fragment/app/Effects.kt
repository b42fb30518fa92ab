/*
 * Models special-effects operations on fragment views, with an abstract controller that completes
 * them and wrappers that group operations into effects. The default controller only records what
 * it completes.
 */
package androidx.fragment.app

/** A special-effects operation: the view of [fragment] moves to [finalState]. */
open class EffectOperation(@JvmField val finalState: Int, @JvmField val fragment: Fragment)

/** Runs special-effects operations. */
abstract class EffectsController {
    /** Completes [operation]. */
    abstract fun complete(operation: EffectOperation)
}

/** The default special-effects controller: records each completed operation. */
class DefaultEffectsController : EffectsController() {
    /**
     * Nothing here removes entries, so the list keeps every operation in completion order, repeats
     * included.
     */
    @JvmField
    val completed = ArrayList<EffectOperation>()

    override fun complete(operation: EffectOperation) {
        completed.add(operation)
    }
}

/** A group of [effects]. */
class EffectGroup(@JvmField val effects: List<EffectInfo>)

/** One effect of [operation]. */
class EffectInfo(@JvmField val operation: EffectOperation)
