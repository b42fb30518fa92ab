/*
 * Holds a link pattern's argument names, with its parameter groups and extra names computed lazily
 * on first access.
 */
package links

// Compose-style runtime internals: the members the app's UI callbacks use.
class LinkPattern(
    @JvmField val argumentNames: List<String>,
    @JvmField val parameterGroups: Lazy<Map<String, ParamGroup>>,
    @JvmField val extraArgumentNames: Lazy<List<String>>
)

class ParamGroup(@JvmField val names: List<String>)

class EntryRecord
