/*
 * Bundles many unrelated callbacks into one class that chooses its behavior from the integer type,
 * casting target and argument to whatever each branch needs. execute handles event-store work:
 * deleting events by id or recording dropped-event counts. dispatch starts camera, surface and
 * deferred-job work that will complete the supplied FutureCompleter later, and returns a label for
 * the pending operation. then reacts to finished Tasks for token-request bookkeeping, config fetch
 * status and the realtime connection loop. requestToken and onPurchaseUpdated ignore type and use
 * target and argument directly, so a mismatched pairing fails with ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.Surface
import authinternal.AuthTokenProvider
import authtokens.TokenListenerAdapter
import authtokens.TokenSource
import com.android.billingclient.api.BillingResult
import cameracore.CameraRuntime
import cameracore.SurfaceRequestHolder
import cameracore.ZoomValue
import camerainit.InitTask
import cameraprovider.CameraProviderState
import capture.CaptureRequestQueue
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity
import completion.CompletionRelay
import config.ConfigMetadata
import config.FetchHandler
import config.RealtimeConnection
import configerrors.ConfigHttpException
import configerrors.FetchThrottledException
import deferred.LazyProvider
import deferred.ProviderHandler
import eventstore.EventDatabase
import futures.FutureChain
import futures.FutureHelpers
import guard.CriticalWork
import helpers.ValueChecks
import logging.CameraLog
import metrics.DropReason
import preview.SurfaceResultCallback
import preview.TextureViewHost
import processing.CameraCallback
import processing.ProcessRequest
import providers.AuthTokenSource
import providers.CameraInitFunction
import providers.TokenResultListener
import requests.TokenRequestCache
import resolver.FutureCompleter
import resolver.FutureResolver
import runtime.DeferredJob
import runtime.ExecutorProvider
import tokens.TokenCallback
import uploader.EventUploader
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * type selects the branch, while target and argument are untyped and cast inside each branch, so
 * the caller must pair them with a matching type. Members that never read type (propagate,
 * removeEntry, requestToken, onPurchaseUpdated) still depend on target and argument having the
 * right runtime classes.
 */
class MultiTaskCallback(val type: Int, val target:Any, val argument:Any): ProviderHandler,CriticalWork,FutureResolver,Continuation<Any?,Any?> {
    /**
     * Forwards the same LazyProvider to target and then to argument; both must be ProviderHandlers
     * whatever the type.
     */
    override fun propagate(c: LazyProvider) {
        val first = target as ProviderHandler
        val second = argument as ProviderHandler
        first.propagate(c)
        second.propagate(c)
    }

    /**
     * Type 9 deletes events by id, and every other value records dropped counts, so any unlisted
     * type falls into the second branch. Both branches always return null.
     */
    override fun execute(): Any? {
        when(type) {
            9->{
                val uploader = target as EventUploader
                val ids = argument as Iterable<Long>

                val eventStore = uploader.eventStore as EventDatabase
                // An empty id collection skips the statement entirely, so toInClause is only
                // called with at least one id.
                if(ids.iterator().hasNext()){
                    // The ids are spliced into the SQL text rather than bound, so a new statement
                    // is compiled on each call.
                    val sql = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(ids)
                    val sqLiteDatabase: SQLiteDatabase? = eventStore.database()
                    sqLiteDatabase!!.compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = target as EventUploader
                val counts = argument as Map<String,Int>

                // Each map entry gets its own transaction. For example, {"a"->2, "b"->5} runs two
                // inTransaction calls with counts 2L and 5L, and an empty map writes nothing.
                for ((source, count) in counts) {
                    val droppedCount = count.toLong()
                    // Every count is recorded under the same drop reason, whatever its source.
                    val reason : DropReason = DropReason.INVALID_PAYLOD
                    val logSource = source
                    val db = uploader.metricsStore as EventDatabase
                    val record = DroppedEventRecorder(logSource, droppedCount, reason)
                    db.inTransaction(record)
                }
                return null
            }
        }
    }
    /**
     * Each branch hands completer to work that finishes it later and returns a descriptive label.
     * Type 2 and any other unlisted value take the else branch.
     */
    override fun dispatch(completer: FutureCompleter): Any? {
        when(type) {
            0->{
                val controller = target as CaptureController
                val queue = argument as CaptureRequestQueue
                // The still-capture task is queued rather than run here, so completer resolves
                // only when the queue processes it.
                queue.enqueue(StillCaptureTask(controller,completer))
                return "submitStillCapture"
                
            }
            1 	->{
                val zoom = target as ZoomController
                val value = argument as ZoomValue
                // Zoom work runs on the zoom controller's own executor. The trailing 1 here, and
                // the 6 in the processing branch, are passed to CameraTask unchanged.
                zoom.executor.execute(CameraTask(zoom,completer,value,1))
                return "setZoomRatio"
            }
            3->{
                val runtime = target as CameraRuntime
                val context = argument as Context
                val executor: Executor = runtime.executor
                // The start time is read from elapsedRealtime before the task is queued, so
                // InitTask gets a monotonic timestamp that wall-clock changes do not affect.
                val now = SystemClock.elapsedRealtime()
                executor.execute(InitTask(runtime,context,executor,completer,now,1))
                
                return "CameraX initInternal"
            }
            4->{
                val holder = target as SurfaceRequestHolder
                val completerRef = argument as AtomicReference<Any?>
                // Nothing starts here. The completer is only stored in the shared reference for
                // whoever holds it to complete later, and each call overwrites any earlier
                // completer.
                completerRef.set(completer)
                
                // The holder's hashCode makes labels from different holders distinguishable.
                return ("SurfaceRequest-surface-recreation(" + holder.hashCode()) + ")"
            }
            5->{
                val callback = target as CameraCallback
                val request = argument as ProcessRequest
                val executor = callback.executor as Executor
                executor.execute(CameraTask(callback,request,completer, 6))
                return "InternalImageProcessor#process " + request.hashCode()
            }
            6->{
                val providerState = target as CameraProviderState
                val runtime = argument as CameraRuntime
                val lock = providerState.lock

                // The pendingFuture read and the callback registration happen under the provider's
                // lock, so they form one step with respect to other code that holds the same lock.
                synchronized(lock)
                {
                    val provider = FutureChain.from(providerState.pendingFuture)
                    val afterInitTask = CameraInitFunction(runtime, 2)
                    val directExecutor = ExecutorProvider.directExecutor()
                    // CameraInitFunction runs only after pendingFuture completes. The
                    // CameraCallback added below then finishes completer from the chained result.
                    val result = FutureHelpers.transformAsync(provider, afterInitTask, directExecutor)
                    FutureHelpers.addCallback(result, CameraCallback(providerState,completer, runtime, 11), ExecutorProvider.directExecutor())
                    return "ProcessCameraProvider-initializeCameraX"
                }
            }
            7->{
                val host = target as TextureViewHost
                val surface = argument as Surface
                CameraLog.debug("TextureViewImpl")
                // The surface is offered to the host's surface request, and SurfaceResultCallback
                // resolves completer with the outcome.
                host.surfaceRequest.provideSurface(surface, ExecutorProvider.directExecutor(), SurfaceResultCallback(completer,1))
                var surfaceInfo = "[request=" + host.surfaceRequest + " surface=" + surface + "]"

                return "provideSurface" + surfaceInfo
            }
            else->{
                val job = target as DeferredJob
                // This is the only branch whose label comes from argument rather than a literal.
                // argument is returned as it is, and the job's completion is relayed to completer.
                job.invokeOnCompletion(CompletionRelay(11,completer,job))
                return argument
            }
        }
    }
    /**
     * Types 13 and 15 return the incoming task, and 14 returns the Task from fetchIfNeeded. Every
     * other type treats target as a realtime connection and returns a completed Task of null.
     */
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            13 -> {
                // The pending entry is removed whether the task succeeded or failed, and the same
                // task is returned so later steps still see its result.
                removeEntry(task)
                return task
            }
            14-> {
                val fetchHandler = target as FetchHandler
                val headers = argument as Map<String,String>
                // The chain continues with the fetch Task rather than the incoming one, and the
                // headers are passed through unchanged.
                return fetchHandler.fetchIfNeeded(0L,task, headers)
            }
            15-> {
                val fetchHandler = target as FetchHandler
                val fetchTime = argument as Date
                // Record the outcome of the fetch in the stored metadata
                if(task.isSuccessful()) {
                    // On success the status -1 and the fetch time from argument are written in one
                    // edit, so they are applied together.
                    val metadata = fetchHandler.metadata
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    // A failed task with a null exception leaves the stored status untouched.
                    val exception : Exception? = task.exception
                    if ( exception != null) {
                        // Throttled failures store status 2 and all other failures store 1, so
                        // readers can tell the two apart.
                        val throttled = exception is FetchThrottledException
                        val metadata = fetchHandler.metadata
                        if (throttled) {
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                return task
            }
            else -> {
                // Makes one realtime connection attempt, then the finally block decides whether to
                // retry or to report an error.
                val realtime: RealtimeConnection = target as RealtimeConnection
                val connectionTask = argument as Task<Any?>
                // statusCode stays null when the connection task failed or an IOException came
                // before a response code, and the finally block treats null as retryable.
                var statusCode: Int? = null
                var httpURLConnection: HttpURLConnection? = null
        
                try {
                    if (! connectionTask.isSuccessful) {
                        // Wrapping the failure in IOException routes it through the same catch and
                        // finally path as network errors.
                        throw IOException(connectionTask.exception)
                    }
                    synchronized(realtime) {
                        // connectionRunning is set only once the task has succeeded and is cleared
                        // in finally, so it is true only while this connection is in use.
                        realtime.connectionRunning = true
                    }
                    val connection = connectionTask.result as HttpURLConnection
                    httpURLConnection = connection
                    statusCode = connection.responseCode
                    if (statusCode == 200) {
                        synchronized(realtime) {
                            // A 200 response restores the retry budget to 8 and clears any backoff
                            // before the stream listener starts.
                            realtime.retriesRemaining = 8
                        }
                        realtime.metadata.setBackoff(0, ConfigMetadata.NO_BACKOFF)
                        realtime.openStreamListener(connection).listen()
                    }
                } catch (e: IOException) {
                    // A failed connection is treated like any other unsuccessful attempt below
                } finally {
                    // Close the stream, then either retry later or report a non-retryable error
                    RealtimeConnection.closeStream(httpURLConnection)
                    synchronized(realtime) {
                        realtime.connectionRunning = false
                    }
                    // A null status always counts as retryable; otherwise
                    // RealtimeConnection.isRetryable decides from the code. A retryable outcome is
                    // also recorded as a failed connection with the current time.
                    val retryable = statusCode == null || RealtimeConnection.isRetryable(statusCode)
                    if (retryable) {
                        realtime.recordFailedConnection(Date(System.currentTimeMillis()))
                    }
                    // A 200 never reports an error. If it is non-retryable it still reaches
                    // scheduleRetry in the else branch, as every retryable status does.
                    if (!retryable && statusCode != 200) {
                        val message = java.lang.String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            statusCode
                        )
                        // For 403, the server's error body replaces the generic message. The
                        // connection is non-null here because a status code was read from it.
                        if (statusCode == 403) {
                            realtime.reportError(
                                ConfigHttpException(
                                    statusCode!!,
                                    RealtimeConnection.readErrorMessage(httpURLConnection!!.errorStream),
                                    0
                                )
                            )
                        } else {
                            realtime.reportError(
                                ConfigHttpException(
                                    statusCode!!,
                                    message,
                                    0
                                )
                            )
                        }
                    } else {
                        realtime.scheduleRetry()
                    }
                }
                // The returned Task carries no value; it only signals that the attempt finished.
                return Tasks.forResult(null as Void?)
            }
        }
    }

    /**
     * The entry is keyed by the fid string in argument, and removal is synchronized on the cache
     * so it cannot interleave with other code that locks the same cache.
     */
    private fun removeEntry(task: Task<*>) {
        val cache : TokenRequestCache = target as TokenRequestCache
        val fid : String = argument as String
        synchronized(cache) {
            cache.pendingRequests.remove(fid)
        }
    }

    /**
     * Ignores type. target must be an AuthTokenSource, and argument is the executor handed to the
     * adapter that passes results on to callback.
     */
    public fun requestToken(forceRefresh: Boolean, callback: TokenCallback) {
        val tokens = target as TokenSource
        val jobExecutor = argument as ScheduledExecutorService
        var authTokenListener = TokenListenerAdapter(jobExecutor,callback,  2)
        val tokenSource = tokens as AuthTokenSource
        val kind = tokenSource.kind
        val providerRef = tokenSource.providerRef
        when (kind) {
            // kind 0 runs the ValueChecks call on the provider reference and then delivers a null
            // token at once, without asking any auth provider.
            0 -> {
                ValueChecks.check(providerRef.get())
                authTokenListener.deliver(null)
            }
            else -> {
                // When no provider is available the callback still gets one null delivery, so this
                // path always answers.
                val authProvider = providerRef.get() as AuthTokenProvider?
                if (authProvider != null) {
                    (authProvider as FirebaseAuth).getAccessToken(forceRefresh).addOnSuccessListener(TokenResultListener(authTokenListener, 2))
                        .addOnFailureListener(
                            TokenResultListener(authTokenListener,
                                3
                            )
                        )
                } else {
                    authTokenListener.deliver(null)
                }
            }
        }
    }

    /**
     * Response code 0 counts as success. Any other code only dismisses the progress dialog and
     * leaves the stored purchase state untouched.
     */
    public fun onPurchaseUpdated(billingResult: BillingResult) {
        val subscriptionActivity = target as SubscriptionActivity
        val purchase = argument as Purchase
        if (billingResult.responseCode == 0) {
            // The purchased flag, the selected period and the purchase time are all stored before
            // the restart below, so the relaunched app starts with them.
            subscriptionActivity.preferences
                .putBoolean("IS_APP_PURCHASED", true)
            val sharedPrefsHelper = subscriptionActivity.preferences
            val purchaseType = subscriptionActivity.selectedPeriod
            sharedPrefsHelper.sharedPreferences.edit().putString("PURCHASE_TYPE", purchaseType).apply()
            val sharedPreferencesHelper = subscriptionActivity.preferences
            // This helper's putLong takes the value first and the key second.
            sharedPreferencesHelper.putLong(
                purchase.purchaseTime,
                "PURCHASE_TIME"
            )
            val dialog = subscriptionActivity.progressDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            // Restart the app from its launcher activity so the purchase takes effect
            val launchIntent = subscriptionActivity.packageManager
                .getLaunchIntentForPackage(subscriptionActivity.packageName)
            // The restart intent targets the launcher component looked up through the package
            // manager, and is pinned to this package below.
            val componentName = launchIntent?.component
            val intent = Intent.makeRestartActivityTask(componentName)
            intent.setPackage(subscriptionActivity.packageName)
            intent.addFlags(268468224)
            subscriptionActivity.startActivity(intent)
        } else {
            val dialog = subscriptionActivity.progressDialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }
}
