/*
 * Start and Cancelled are singletons, so checks against them compare by identity.
 */
package speedtest.state

/** The speed test's state: Testing, Finished or Error (the subclasses), start and cancelled. */
sealed class SpeedTestState

object SpeedTestStart : SpeedTestState()

object SpeedTestCancelled : SpeedTestState()
