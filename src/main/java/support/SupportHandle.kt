package support

/** Support handle of an object graph. */
interface SupportHandle
