package entrycallbacks

import entries.EntryHost
import links.EntryRecord

// Compose-style runtime internals: the members the app's UI callbacks use.
class EntryCallback(@JvmField val kind: Int, @JvmField val host: EntryHost, @JvmField val record: EntryRecord)
