/*
 * A speed-test state for a test in progress; its hash is testing's hash times 31 plus testType's
 * hash.
 */
package speedtest.state

data class TestingState(
    val testType: String,
    val testing: Boolean
) : SpeedTestState() {
    override fun hashCode(): Int = testing.hashCode() * 31 + testType.hashCode()

    override fun toString(): String = "Testing(testing=$testing, testType=$testType)"
}
