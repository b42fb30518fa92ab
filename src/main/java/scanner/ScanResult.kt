package scanner

/**
 * A decoded frame; data is the ZXing Result.
 */
class ScanResult(val data: Any)
