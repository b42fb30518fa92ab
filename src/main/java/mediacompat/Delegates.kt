package mediacompat

import androidx.lifecycle.b1_2

/** Signature reader before API 28. */
open class BaseDelegate : b1_2()

/** Signature reader from API 28 on. */
class Api28Delegate : BaseDelegate()
