package entries

// Compose-style runtime internals: the members the app's UI callbacks use.
open class EntryHost
