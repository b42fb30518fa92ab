package elements

// Compose-style runtime internals: the members the app's UI callbacks use.
interface Element
