package keys

/** Key of a state entry. */
interface StateKey
