/*
 * Abstract front end of the measurement code that runs on the worker thread through
 * WorkerComponent. Subclasses supply its session helper, preferences, log, service client and
 * config. The public fields carry an owner, an event interceptor and trigger-registration state,
 * whose backoff starts at 1.
 */
package app.tasks;

import callbacks.GenericCallback;
import session.SessionHelper;

/**
 * The measurement front end: session, consent, service client and trigger registration.
 */
public abstract class MeasurementModule extends WorkerComponent {
    public Object owner;
    public GenericCallback eventInterceptor;
    public boolean registeringTrigger;
    public int triggerBackoff = 1;

    public abstract SessionHelper getSessionHelper();

    public abstract void setEnabled(Boolean enabled, boolean fromUser);

    public abstract MeasurementPreferences getPreferences();

    public abstract MeasurementLog getLog();

    public abstract MeasurementServiceClient getServiceClient();

    public abstract void checkInitialized();

    public abstract MeasurementConfig getConfig();

    public abstract void processNextTrigger();
}
