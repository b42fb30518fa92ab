/*
 * Read-only list bases whose list iterators are typed as unmodifiable.
 */
package collect

/** An unmodifiable list iterator. */
abstract class UnmodifiableListIterator : MutableListIterator<Any?>

/** An immutable list. */
abstract class ImmutableList : java.util.AbstractList<Any?>() {
    abstract override fun listIterator(index: Int): UnmodifiableListIterator
}
