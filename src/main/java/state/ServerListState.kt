/*
 * Success and Error are data classes and compare by content. Loading is a singleton.
 */
package state

/** The server-list load: loading, the servers, or an error text. */
sealed class ServerListState {
    object Loading : ServerListState()
    data class Success(val data: List<*>) : ServerListState()
    data class Error(val message: String) : ServerListState()
}
