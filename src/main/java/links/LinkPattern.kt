package links

// Library piece (Compose-style runtime internals) as the merged cases of app/wifi/callbacks/UiCallback.kt call it.
class LinkPattern(
    @JvmField val argumentNames: List<String>,
    @JvmField val parameterGroups: Lazy<Map<String, ParamGroup>>,
    @JvmField val extraArgumentNames: Lazy<List<String>>
)

class ParamGroup(@JvmField val names: List<String>)

class EntryRecord
