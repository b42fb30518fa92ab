package androidx.fragment.app

/** A special-effects operation: the view of fragment [c] moves to final state [a_3]. */
open class e2_2(@JvmField val a_3: Int, @JvmField val c: Fragment)

/** Runs special-effects operations. */
abstract class g2_2 {
    /** Completes [operation]. */
    abstract fun a(operation: e2_2)
}

/** The default special-effects controller: records each completed operation. */
class r_2 : g2_2() {
    @JvmField
    val completed = ArrayList<e2_2>()

    override fun a(operation: e2_2) {
        completed.add(operation)
    }
}

/** A group of effects [c]. */
class o_2(@JvmField val c: List<p_2>)

/** One effect of operation [a]. */
class p_2(@JvmField val a: e2_2)
