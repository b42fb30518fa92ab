package binding

/** One binding of an object graph. */
interface Binding
