package kotlin.collections

/**
 * The private constructor prevents instances; ArraysKt adds nothing of its own.
 */
class ArraysKt private constructor() : c_2()
