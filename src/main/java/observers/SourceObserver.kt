package observers

import cameraconfig.ObservableSource

/** Observes [source]. */
class SourceObserver(@JvmField val source: ObservableSource, @JvmField val kind: Int)
