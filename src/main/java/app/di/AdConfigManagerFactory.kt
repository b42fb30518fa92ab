/*
 * Exposes AdConfigManager creation as a no-argument function value for callers to invoke.
 */
package app.di

import app.billing.AdConfigManager

/**
 * Each call to defaultInstance creates a new AdConfigManager rather than sharing one.
 */
object AdConfigManagerFactory {
    @Suppress("SpellCheckingInspection")
    val defaultInstance: () -> AdConfigManager = { AdConfigManager() }
}
