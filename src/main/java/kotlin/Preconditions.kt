package kotlin

import billing.PreconditionsBase

/**
 * The private constructor prevents instances; all members come from PreconditionsBase.
 */
class PreconditionsKt private constructor() : PreconditionsBase()
