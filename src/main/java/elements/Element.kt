package elements

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
interface Element
