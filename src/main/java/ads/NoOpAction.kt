package ads

/**
 * Shared empty callback for calls that require an action but need no follow-up.
 */
val NoOpAction: () -> Unit = {}
