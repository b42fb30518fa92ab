package entrycallbacks

import entries.EntryHost
import links.EntryRecord

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
class EntryCallback(@JvmField val kind: Int, @JvmField val host: EntryHost, @JvmField val record: EntryRecord)
