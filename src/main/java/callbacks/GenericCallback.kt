/*
 * Base for callbacks that report either failure or success.
 */
package callbacks

/** A callback of [owner] about [data]. */
abstract class GenericCallback(@JvmField val owner: Any?, @JvmField val data: Any?) {
    abstract fun onFailure(t: Throwable?)
    abstract fun onSucceeded()
}
