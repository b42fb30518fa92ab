/*
 * A speed-test state holding an error message, printed as Error(error=...).
 */
package speedtest.state

data class ErrorState(val error: String) : SpeedTestState() {
    override fun toString(): String = "Error(error=$error)"
}
