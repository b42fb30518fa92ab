/*
 * Packs many unrelated deferred jobs into one Runnable: run() switches on taskId and casts target
 * and payload to whatever that branch expects, so a taskId paired with the wrong objects fails
 * with ClassCastException. The branches cover measurement session lookup, consent storage, service
 * notifications, backend startup, trigger-future completion, auth token fan-out, websocket
 * messages, retries, a repeating wifi list refresh, coroutine resumption, and a default loop that
 * drains a bounded worker. Branch 14 and the default branch post this same instance again, and
 * only the default branch changes its payload.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import async.ExceptionHandling;
import async.ResumableTask;
import async.TaskDispatcher;
import auth.TokenResult;
import backoff.RetryHelper;
import callbacks.GenericCallback;
import checks.Checks;
import clock.DefaultClock;
import connection.ConnectionHandler;
import text.ValueHolder;
import app.dispatch.Dispatcher;
import firebase.DelegateHolder;
import firebase.ListenerRegistration;
import handlers.HandlerDispatcher;
import internal.TypeChecks;
import session.SessionHelper;
import sockets.WebSocketException;
import text.ToStringBuilder;
import websocket.WebSocketConnection;
import app.wifi.tasks.AvailableWifiProgressUpdater;
import workers.BoundedWorker;

public final class TaskRunnable implements Runnable {
    // Selects the operation performed by run().
    public final int taskId;

    /**
     * Left non-final because the default branch replaces it with each next task taken from the
     * worker.
     */
    public Object payload;
    public final Object target;

    
    /**
     * Fixes taskId 6, which appends job to the backend's pending list instead of running it.
     */
    public TaskRunnable(MeasurementBackend backend, Runnable job) {
        this.taskId = 6;
        this.payload = backend;
        this.target = job;
    }

    /**
     * The payload comes before the target here, while the taskId-first constructor takes them in the
     * opposite order. Swapping arguments swaps payload and target.
     */
    public TaskRunnable(Object payload, Object target, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        // Each case reads target and payload in its own way. Some cases use the opposite slots for
        // the same role, so check the case before building an instance.
        switch (this.taskId) {
            case 0: {
                MeasurementModule module = (MeasurementModule) this.target;
                SessionHelper sessionHelper = module.getSessionHelper();
                Long sessionId;
                // Without analytics storage consent, no id is looked up, and the null path below
                // reports null to the caller.
                if (!sessionHelper.getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionHelper.getLog().warning.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    MeasurementPreferences preferences = sessionHelper.getPreferences();
                    ((DefaultClock) sessionHelper.getClock()).getClass();
                    // An expired session and a stored id of 0 are both treated as no session and
                    // give null.
                    if (!preferences.isSessionExpired(System.currentTimeMillis()) && sessionHelper.getPreferences().sessionId.get() != 0L) {
                        sessionId = sessionHelper.getPreferences().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                }
                // A found id goes out through utils.sendLong. Otherwise zza(null) is called on the
                // payload directly, and a RemoteException from that call is only logged.
                if (sessionId != null) {
                    MeasurementUtils utils = ((MeasurementRuntime) module.owner).utils;
                    MeasurementRuntime.ensureUtils(utils);
                    utils.sendLong((zzdo) this.payload, sessionId);
                } else {
                    try {
                        ((zzdo) this.payload).zza(null);
                    } catch (RemoteException e) {
                        MeasurementLog log = ((MeasurementRuntime) module.owner).log;
                        MeasurementRuntime.ensureLog(log);
                        log.error.log("getSessionId failed with exception", e);
                    }
                }
                break;
            }
            case 1: {
                ((MeasurementModule) this.target).setEnabled((Boolean) this.payload, true);
                break;
            }
            case 2: {
                MeasurementModule module = (MeasurementModule) this.target;
                MeasurementPreferences preferences = module.getPreferences();
                DmaConsentSettings proposed = (DmaConsentSettings) this.payload;
                preferences.checkOnWorkerThread();
                preferences.checkOnWorkerThread();
                // Reads the stored settings from the "dma_consent_settings" key; when the key is
                // absent, parse receives null.
                DmaConsentSettings stored = DmaConsentSettings.parse(preferences.getSharedPreferences().getString("dma_consent_settings", null));
                // Only a proposal whose source has precedence over the stored source is written.
                // Otherwise it is logged and dropped, and the stored value stays.
                if (ConsentRules.hasPrecedence(proposed.source, stored.source)) {
                    SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.serialized);
                    // apply() writes to disk asynchronously, but later reads through the same
                    // SharedPreferences already see the new string.
                    editor.apply();
                    module.getLog().verbose.log("Setting DMA consent(FE)", proposed);
                    MeasurementServiceClient client = module.getServiceClient();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    // A local client, or a remote service at version 241200 or above, receives the
                    // consent through a ServiceClientTask. An older remote service is restarted
                    // instead.
                    if (!client.isRemoteService() || client.getUtils().getRemoteServiceVersion() >= 241200) {
                        MeasurementServiceClient serviceClient = module.getServiceClient();
                        serviceClient.checkOnWorkerThread();
                        serviceClient.checkInitialized();
                        serviceClient.executeOnService(new ServiceClientTask(serviceClient, 1));
                    } else {
                        module.getServiceClient().restartService(false);
                    }
                } else {
                    module.getLog().info.log("Lower precedence consent source ignored, proposed source", proposed.source);
                }
                break;
            }
            case 3: {
                // The interceptor is installed on the runtime's module, not on the service object.
                MeasurementModule module = ((AppMeasurementDynamiteService) this.target).runtime.module;
                MeasurementRuntime.ensureModule(module);
                GenericCallback interceptor = (GenericCallback) this.payload;
                module.checkOnWorkerThread();
                module.checkInitialized();
                // checkState fails only when a different non-null interceptor is already set.
                // Installing the same one again, or null to clear it, always passes.
                if (interceptor != null && interceptor != module.eventInterceptor) {
                    Checks.checkState("EventInterceptor already set.", module.eventInterceptor == null);
                }
                module.eventInterceptor = interceptor;
                break;
            }
            case 4: {
                MeasurementServiceClient client = (MeasurementServiceClient) this.target;
                MeasurementServiceApi service = client.service;
                // With no bound service, the screen update is logged as failed and dropped.
                if (service == null) {
                    client.getLog().error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) this.payload;
                        // A null screen is sent as id 0 with a null name and null class name.
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, client.getContext().getPackageName());
                        } else {
                            service.setCurrentScreen(screen.id, screen.name, screen.className, client.getContext().getPackageName());
                        }
                        // Runs only after the service call returned without a RemoteException.
                        client.afterServiceCall();
                    } catch (RemoteException e) {
                        client.getLog().error.log("Failed to send current screen to the service", e);
                    }
                }
                break;
            }
            case 5: {
                MeasurementServiceClient client = ((MeasurementServiceConnection) this.target).client;
                ComponentName componentName = (ComponentName) this.payload;
                client.checkOnWorkerThread();
                // Only the first disconnect of a connected service clears it and notifies the
                // client; later calls find service already null and do nothing.
                if (client.service != null) {
                    client.service = null;
                    client.getLog().verbose.log("Disconnected from device MeasurementService", componentName);
                    client.checkOnWorkerThread();
                    client.onServiceDisconnected();
                }
                break;
            }
            case 6: {
                ((MeasurementBackend) this.payload).beforeQueueTask();
                MeasurementBackend backend = (MeasurementBackend) this.payload;
                Runnable job = (Runnable) this.target;
                backend.getScheduler().checkOnWorkerThread();
                if (backend.pendingTasks == null) {
                    backend.pendingTasks = new ArrayList();
                }
                backend.pendingTasks.add(job);
                ((MeasurementBackend) this.payload).afterQueueTask();
                break;
            }
            case 7: {
                MeasurementBackend backend = (MeasurementBackend) this.target;
                backend.getScheduler().checkOnWorkerThread();
                // Components are created, initialized and stored on the backend one after another;
                // each constructor receives the backend.
                backend.networkTracker = new NetworkTracker(backend);
                MeasurementDatabase database = new MeasurementDatabase(backend);
                database.initialize();
                backend.database = database;
                UploadConfig uploadConfig = backend.getUploadConfig();
                ConfigProvider configProvider = backend.configProvider;
                Checks.checkNotNull(configProvider);
                uploadConfig.configProvider = configProvider;
                UploadState uploadState = new UploadState(backend);
                uploadState.initialize();
                backend.uploadState = uploadState;
                UploadHelper uploadHelper = new UploadHelper(backend);
                uploadHelper.initialize();
                backend.uploadHelper = uploadHelper;
                EventProcessor eventProcessor = new EventProcessor(backend);
                eventProcessor.initialize();
                backend.eventProcessor = eventProcessor;
                SessionProcessor sessionProcessor = new SessionProcessor(backend);
                sessionProcessor.initialize();
                backend.sessionProcessor = sessionProcessor;
                backend.networkHelper = new NetworkHelper(backend);
                // A mismatch between the registered and initialized component counts is only
                // logged, and startup continues.
                if (backend.registeredComponents != backend.initializedComponents) {
                    backend.getLog().error.log(backend.registeredComponents, "Not all upload components initialized", backend.initializedComponents);
                }
                // Marked initialized before the database is prepared and before stale rows are
                // removed.
                backend.initialized = true;
                backend.getScheduler().checkOnWorkerThread();
                MeasurementBackend.checkComponent(backend.database);
                backend.database.prepare();
                MeasurementDatabase startupDatabase = backend.database;
                MeasurementBackend.checkComponent(startupDatabase);
                startupDatabase.checkOnWorkerThread();
                startupDatabase.checkReady();
                // The cleanup runs only when the database is available and the max-age flag is
                // non-zero.
                if (startupDatabase.isAvailable()) {
                    ConfigFlag maxAge = ConfigFlags.triggerUriMaxAge;
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase db = startupDatabase.getDatabase();
                        ((DefaultClock) startupDatabase.getClock()).getClass();
                        String[] selectionArgs = {String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))};
                        // Deletes rows whose timestamp is more than max age away from now in
                        // either direction. With now = 10000 and max age = 3000, a row at 6000 is
                        // deleted (4000 > 3000), a row at 8000 is kept, and a row at 14000 is also
                        // deleted.
                        int rowsDeleted = db.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", selectionArgs);
                        if (rowsDeleted > 0) {
                            startupDatabase.getLog().verbose.log("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(rowsDeleted));
                        }
                    }
                }
                // The init timestamp is written only while it is still 0, so later startups keep
                // the first value.
                if (backend.uploadState.initTimestamp.get() == 0L) {
                    LongPreference initTimestamp = backend.uploadState.initTimestamp;
                    ((DefaultClock) backend.getClock()).getClass();
                    initTimestamp.set(System.currentTimeMillis());
                }
                backend.completeInitialization();
                break;
            }
            case 8: {
                try {
                    // getDone throws ExecutionException when the future failed. Its cause, or any
                    // RuntimeException or Error, goes to onFailure, and break skips the success
                    // path.
                    getDone((Future) this.payload);
                } catch (ExecutionException e) {
                    ((GenericCallback) this.target).onFailure(e.getCause());
                    break;
                } catch (RuntimeException | Error e) {
                    ((GenericCallback) this.target).onFailure(e);
                    break;
                }
                GenericCallback callback = (GenericCallback) this.target;
                ((MeasurementModule) callback.owner).checkOnWorkerThread();
                // With resetTriggerBackoff enabled, success calls onSucceeded, resets the backoff
                // to 1, logs and then moves on. Without it, only registeringTrigger is cleared
                // before the next trigger, and the backoff keeps its value.
                if (((MeasurementModule) callback.owner).getConfig().isEnabled(null, ConfigFlags.resetTriggerBackoff)) {
                    callback.onSucceeded();
                    MeasurementModule module = (MeasurementModule) callback.owner;
                    module.registeringTrigger = false;
                    module.triggerBackoff = 1;
                    module.getLog().debug.log("Successfully registered trigger URI", ((TriggerUri) callback.data).uri);
                    ((MeasurementModule) callback.owner).processNextTrigger();
                } else {
                    MeasurementModule module = (MeasurementModule) callback.owner;
                    module.registeringTrigger = false;
                    module.processNextTrigger();
                    ((MeasurementModule) callback.owner).getLog().debug.log("registerTriggerAsync ran. uri", ((TriggerUri) callback.data).uri);
                }
                break;
            }
            case 9: {
                // Each id-token listener gets its own Dispatcher, taskId 14, run on that
                // registration's executor. The CopyOnWriteArrayList iteration works on a snapshot,
                // so listeners added meanwhile are not called.
                for (ListenerRegistration registration : (CopyOnWriteArrayList<ListenerRegistration>) ((FirebaseAuth) this.payload).idTokenListeners) {
                    TokenResult event = (TokenResult) this.target;
                    Dispatcher dispatcher = new Dispatcher(14, registration.listener, event);
                    registration.executor.execute(dispatcher);
                }
                Iterator iterator = ((FirebaseAuth) this.payload).authStateListeners.iterator();
                if (iterator.hasNext()) {
                    TypeChecks.check(iterator.next());
                    throw null;
                }
                break;
            }
            case 10: {
                String message = (String) this.payload;
                WebSocketConnection connection = (WebSocketConnection) ((DelegateHolder) this.target).delegate;
                // Messages arriving after the connection closed are ignored, but every other
                // message first resets the timeout.
                if (!connection.closed) {
                    connection.resetTimeout();
                    // While a multi-frame message is being collected, every incoming message is
                    // appended as a frame.
                    if (connection.pendingFrames != null) {
                        connection.appendFrame(message);
                    } else {
                        String frame = null;
                        boolean isFrameCount = false;

                        // A short numeric message announces how many frames follow.
                        if (message.length() <= 6) {
                            try {
                                int parsed = Integer.parseInt(message);
                                if (parsed > 0) {
                                    connection.setFrameCount(parsed);
                                }
                                isFrameCount = true;
                            } catch (NumberFormatException e) {
                                isFrameCount = false;
                            }
                        }
                        // For example, "3" sets a count of 3 and appends nothing, and "0" or "-5"
                        // parse but change nothing. "hello" fails to parse and becomes a single
                        // frame, and "1234567" is longer than six characters, so it is a single
                        // frame without parsing.
                        if (!isFrameCount) {
                            connection.setFrameCount(1);
                            frame = message;
                        }

                        if (frame != null) {
                            connection.appendFrame(frame);
                        }
                    }
                }
                break;
            }
            case 11: {
                WebSocketException error = (WebSocketException) this.payload;
                WebSocketConnection connection = (WebSocketConnection) ((DelegateHolder) this.target).delegate;
                // EOF is logged as a plain message without the exception; any other error is
                // logged with it. The connection is shut down in both cases.
                if (error.getCause() != null && error.getCause() instanceof EOFException) {
                    connection.logger.log(null, "WebSocket reached EOF.");
                } else {
                    connection.logger.log(error, "WebSocket error.");
                }
                WebSocketConnection.shutdown(connection);
                break;
            }
            case 12: {
                RetryHelper retryHelper = (RetryHelper) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The field is cleared before running, so inside runnable it already reads null,
                // and a new task stored there is not overwritten afterwards.
                retryHelper.scheduledTask = null;
                runnable.run();
                break;
            }
            case 13: {
                Iterator iterator = ((ArrayList) this.payload).iterator();
                if (iterator.hasNext()) {
                    TypeChecks.check(iterator.next());
                    ((ConnectionHandler) ((DelegateHolder) this.target).delegate).notifyEvent();
                    throw null;
                }
                break;
            }
            case 14: {
                AvailableWifiListActivity activity = (AvailableWifiListActivity) this.target;
                Handler handler = (Handler) this.payload;
                // Re-posts itself every 1000 ms before launching, so the refresh repeats until the
                // callback is removed from the handler. Each tick starts a new coroutine in the
                // activity's lifecycle scope, which is cancelled when that lifecycle is destroyed.
                handler.postDelayed(this, 1000L);
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AvailableWifiProgressUpdater(activity).run(continuation));
                break;
            }
            case 15: {
                // Takes the continuation from target and the dispatcher from payload, the reverse
                // of case 16.
                ResumableTask continuation = (ResumableTask) this.target;
                TaskDispatcher dispatcher = (TaskDispatcher) this.payload;
                // Resumes the suspended work with Unit on the given dispatcher.
                continuation.resumeOn(dispatcher, Unit.INSTANCE);
                break;
            }
            case 16: {
                // Takes the continuation from payload and the dispatcher from target, the reverse
                // of case 15.
                ResumableTask continuation = (ResumableTask) this.payload;
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                continuation.resumeOn(dispatcher, Unit.INSTANCE);
                break;
            }
            default: {
                // Drains the worker on this thread. A throwing task is passed to
                // ExceptionHandling.handle and the loop goes on, and the loop returns when
                // nextTask gives null.
                int tasks = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        ExceptionHandling.handle(EmptyCoroutineContext.INSTANCE, th);
                    }
                    BoundedWorker worker = (BoundedWorker) this.target;
                    Runnable task = worker.nextTask();
                    if (task == null) {
                        return;
                    }
                    // The next task becomes the payload, so a re-dispatched instance starts with
                    // the task just taken.
                    this.payload = task;
                    tasks++;
                    // The counter is never reset. After 16 tasks have been taken, every further
                    // task checks whether the dispatcher wants the thread back, and if so this
                    // instance is dispatched again and the loop stops.
                    if (tasks < 16) {
                        continue;
                    } else {
                        // After a batch of tasks, hand the worker back to the dispatcher if it wants it.
                        TaskDispatcher taskDispatcher = worker.dispatcher;
                        if (taskDispatcher.isDispatchNeeded()) {
                            taskDispatcher.dispatch(worker, this);
                            return;
                        }
                    }
                }
            }
        }
    }

    /** The value of a finished future, waiting through interrupts; the interrupt is kept. */
    private static Object getDone(Future future) throws ExecutionException {
        // The future must already be done, so get() returns without waiting on the computation; a
        // future that is not done fails this check.
        Checks.checkState("Future was expected to be done: " + future, future.isDone());
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // An interrupt is recorded and get() is retried; because the future is done,
                    // the retry returns at once.
                    interrupted = true;
                }
            }
        } finally {
            // Restores the interrupt flag so callers still see the interruption.
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    @Override
    public String toString() {
        // Only taskId 8 gets custom output; every other task uses the default Object text.
        if (this.taskId != 8) return super.toString();
        ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName(), 0);
        GenericCallback callback = (GenericCallback) this.target;
        ValueHolder valueHolder = new ValueHolder();
        ((ValueHolder) builder.tail).next = valueHolder;
        builder.tail = valueHolder;
        valueHolder.value = callback;
        return builder.toString();
    }
}
