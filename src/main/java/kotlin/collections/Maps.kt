package kotlin.collections

import support.MapsBase

/**
 * The private constructor prevents instances; all members come from MapsBase.
 */
class MapsKt private constructor() : MapsBase()
