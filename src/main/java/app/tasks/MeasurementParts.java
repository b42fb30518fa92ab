/*
 * Supporting types of the measurement code. Components reach the worker thread through a Scheduler
 * and can check that they run on it. A stored DMA consent string is parsed into a numeric source,
 * and ConsentRules lets a lower or equal source replace the stored one. Each upload part adds to
 * the backend's registeredComponents when built and to initializedComponents when initialize runs.
 * MeasurementDatabase reads the backend's scheduler, clock, log and initialized flag. The config
 * flags here return fixed values.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdo;

import java.util.List;

/** A component that runs its work on the measurement worker thread. */
abstract class WorkerComponent {
    abstract Scheduler getScheduler();

    /**
     * Delegates to the subclass's Scheduler; this class adds no check of its own.
     */
    void checkOnWorkerThread() {
        getScheduler().checkOnWorkerThread();
    }
}

/** The measurement worker thread. */
interface Scheduler {
    void checkOnWorkerThread();

    void post(Runnable runnable);
}

/** Consent purposes. */
enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

/** Granted consent purposes. */
interface ConsentSettings {
    boolean isGranted(ConsentType type);
}

/** A stored long value. */
interface LongPreference {
    long get();

    void set(long value);
}

/** Sends values to the app's callback. */
abstract class MeasurementUtils {
    abstract void sendLong(zzdo callback, Long value);

    abstract int getRemoteServiceVersion();
}

/** DMA consent settings: where they come from and their stored form. */
final class DmaConsentSettings {
    /**
     * Numeric prefix of the stored string, or 100 when none can be read.
     */
    final int source;
    /**
     * The whole stored string, prefix included, not just the part after the colon. It is null when
     * parse was given null.
     */
    final String serialized;

    DmaConsentSettings(int source, String serialized) {
        this.source = source;
        this.serialized = serialized;
    }

    /** Reads "source:settings"; anything else counts as the lowest source, 100. */
    static DmaConsentSettings parse(String stored) {
        if (stored != null) {
            int colon = stored.indexOf(':');
            // colon > 0 requires at least one character before the first colon, so both ":x" and
            // "x" fall through to the default.
            if (colon > 0) {
                try {
                    // For example, "20:abc" gives source 20 and serialized "20:abc", and "-5:x"
                    // gives -5 because parseInt accepts a sign. "ab:x" throws
                    // NumberFormatException and falls through.
                    return new DmaConsentSettings(Integer.parseInt(stored.substring(0, colon)), stored);
                } catch (NumberFormatException e) {
                    // falls through
                }
            }
        }
        // Default for null, no colon, an empty prefix or a non-numeric prefix. The input is kept
        // as is, so a null input yields a null serialized.
        return new DmaConsentSettings(100, stored);
    }
}

/** Which consent source wins. */
final class ConsentRules {
    /** A lower source number has precedence; equal sources also replace. */
    static boolean hasPrecedence(int proposed, int stored) {
        // For example, proposed 20 against stored 100 gives true, 100 against 20 gives false, and
        // 50 against 50 gives true.
        return proposed <= stored;
    }
}

/** The measurement service interface. */
interface MeasurementServiceApi {
    void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}

/** A screen: id, name and class. */
final class ScreenInfo {
    final long id;
    final String name;
    final String className;

    ScreenInfo(long id, String name, String className) {
        this.id = id;
        this.name = name;
        this.className = className;
    }
}

/** The client of the measurement service. */
abstract class MeasurementServiceClient extends WorkerComponent {
    MeasurementServiceApi service;

    abstract void checkInitialized();

    abstract boolean isRemoteService();

    abstract MeasurementUtils getUtils();

    abstract void executeOnService(Runnable task);

    abstract void restartService(boolean force);

    abstract MeasurementLog getLog();

    abstract Context getContext();

    abstract void afterServiceCall();

    abstract void onServiceDisconnected();
}

/** Work run on the service; kind 1 sends the consent settings. */
final class ServiceClientTask implements Runnable {
    final MeasurementServiceClient client;
    final int kind;

    ServiceClientTask(MeasurementServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.afterServiceCall();
    }
}

/** The service connection. */
final class MeasurementServiceConnection {
    final MeasurementServiceClient client;

    MeasurementServiceConnection(MeasurementServiceClient client) {
        this.client = client;
    }
}

/** A config flag. */
interface ConfigFlag {
    Object get(Object defaultValue);
}

/** Config flags. */
final class ConfigFlags {
    /**
     * Both lambdas ignore the default they are passed: triggerUriMaxAge always yields 0L and
     * resetTriggerBackoff always yields Boolean.FALSE.
     */
    static ConfigFlag triggerUriMaxAge = value -> 0L;
    static ConfigFlag resetTriggerBackoff = value -> Boolean.FALSE;
}

/** Config of the front end. */
interface MeasurementConfig {
    boolean isEnabled(String appId, ConfigFlag flag);
}

/** The upload config source. */
interface ConfigProvider {
}

/** Upload config. */
final class UploadConfig {
    ConfigProvider configProvider;
}

/** A trigger uri to register. */
final class TriggerUri {
    final String uri;

    TriggerUri(String uri) {
        this.uri = uri;
    }
}

/** An upload backend part built at start-up. */
class UploadComponent {
    final MeasurementBackend backend;

    UploadComponent(MeasurementBackend backend) {
        this.backend = backend;
        // Every part adds to registeredComponents while it is being built, before the subclass
        // constructor body runs.
        backend.registeredComponents++;
    }

    /**
     * Counted apart from registration, so the two counts differ while any built part has not yet
     * been initialized. A part initialized twice is counted twice.
     */
    void initialize() {
        backend.initializedComponents++;
    }
}

/**
 * Initializes itself in its constructor, so building it raises both counts at once. UploadHelper,
 * EventProcessor, SessionProcessor, UploadState and MeasurementDatabase raise only
 * registeredComponents until initialize is called on them.
 */
final class NetworkTracker extends UploadComponent {
    NetworkTracker(MeasurementBackend backend) {
        super(backend);
        initialize();
    }
}

final class NetworkHelper extends UploadComponent {
    NetworkHelper(MeasurementBackend backend) {
        super(backend);
        initialize();
    }
}

/**
 * Counts as registered only; initializedComponents rises only when initialize is called on it.
 */
final class UploadHelper extends UploadComponent {
    UploadHelper(MeasurementBackend backend) {
        super(backend);
    }
}

final class EventProcessor extends UploadComponent {
    EventProcessor(MeasurementBackend backend) {
        super(backend);
    }
}

final class SessionProcessor extends UploadComponent {
    SessionProcessor(MeasurementBackend backend) {
        super(backend);
    }
}

/** Upload state: when uploads were first initialized. */
final class UploadState extends UploadComponent {
    LongPreference initTimestamp;

    UploadState(MeasurementBackend backend) {
        super(backend);
    }
}

/** The measurement database. */
final class MeasurementDatabase extends UploadComponent {
    SQLiteDatabase database;

    MeasurementDatabase(MeasurementBackend backend) {
        super(backend);
    }

    void prepare() {
    }

    void checkOnWorkerThread() {
        // Goes through the backend's scheduler, since this part is not a WorkerComponent.
        backend.getScheduler().checkOnWorkerThread();
    }

    void checkReady() {
        // Throws IllegalStateException while the backend's initialized flag is false.
        if (!backend.initialized) throw new IllegalStateException("Not initialized");
    }

    boolean isAvailable() {
        // Only tests that a handle was assigned, not that the database is open.
        return database != null;
    }

    SQLiteDatabase getDatabase() {
        return database;
    }

    Object getClock() {
        return backend.getClock();
    }

    MeasurementLog getLog() {
        return backend.getLog();
    }
}

/** The upload backend: its parts, pending tasks and start-up state. */
abstract class MeasurementBackend {
    List<Runnable> pendingTasks;
    NetworkTracker networkTracker;
    MeasurementDatabase database;
    ConfigProvider configProvider;
    UploadState uploadState;
    UploadHelper uploadHelper;
    EventProcessor eventProcessor;
    SessionProcessor sessionProcessor;
    NetworkHelper networkHelper;
    int registeredComponents;
    int initializedComponents;
    boolean initialized;

    abstract void beforeQueueTask();

    abstract void afterQueueTask();

    abstract Scheduler getScheduler();

    abstract UploadConfig getUploadConfig();

    abstract MeasurementLog getLog();

    abstract Object getClock();

    abstract void completeInitialization();

    static void checkComponent(Object component) {
        // Shared null check for the part fields above. It throws IllegalStateException, so a
        // caller fails before touching a part that was never built.
        if (component == null) throw new IllegalStateException("Upload Component not created");
    }
}
