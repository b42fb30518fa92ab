/*
 * A speed-test state marking a finished test of testType.
 */
package speedtest.state

data class FinishedState(
    val testType: String
) : SpeedTestState() {
    override fun toString(): String = "Finished(testType=$testType)"
}
