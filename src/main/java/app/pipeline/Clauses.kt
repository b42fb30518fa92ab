package app.pipeline

/** A select clause that yields a value. */
interface Chain

/** A select clause without a value. */
interface Step
