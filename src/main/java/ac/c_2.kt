package ac

import pb.Qualified

/** A component container: looks components up by qualified type. */
interface c_2 {
    fun <T> get(qualified: Qualified<T>): T
}
