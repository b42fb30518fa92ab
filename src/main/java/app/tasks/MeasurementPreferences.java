/*
 * Abstract worker-thread store for consent settings, session expiry, the session id and shared
 * preferences.
 */
package app.tasks;

import android.content.SharedPreferences;

/** Measurement preferences. */
public abstract class MeasurementPreferences extends WorkerComponent {
    LongPreference sessionId;

    abstract ConsentSettings getConsentSettings();

    abstract boolean isSessionExpired(long now);

    abstract SharedPreferences getSharedPreferences();
}

