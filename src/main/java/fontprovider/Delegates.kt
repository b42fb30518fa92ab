package fontprovider

/** Signature reader before API 28. */
open class BaseDelegate : SignatureReader()

/** Signature reader from API 28 on. */
class Api28Delegate : BaseDelegate()
