package app.callbacks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.Surface
import authinternal.AuthTokenProvider
import authtokens.TokenListenerAdapter
import authtokens.TokenSource
import com.android.billingclient.api.BillingResult as BillingOutcome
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

class MultiTaskCallback(val type: Int, val ob_name:Any, val ob_value:Any): ProviderHandler,CriticalWork,FutureResolver,Continuation<Any?,Any?> {
    override fun propagate(c: LazyProvider) {
        val first = ob_name as ProviderHandler
        val second = ob_value as ProviderHandler
        first.propagate(c)
        second.propagate(c)
    }

    override fun execute(): Any? {
        when(type) {
            9->{
                val ob_name = ob_name as EventUploader
                val ob_value = ob_value as Iterable<Long>

                val eventStore = ob_name.eventStore as EventDatabase
                if(ob_value.iterator().hasNext()){
                    val str = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(ob_value)
                    val sqLiteDatabase: SQLiteDatabase? = eventStore.database()
                    sqLiteDatabase!!.compileStatement(str).execute()
                }
                return null
            }
            else -> {
                val ob_name = ob_name as EventUploader
                val ob_value = ob_value as Map<String,Int>

                for ((mKey, mValue) in ob_value) {
                    val flipCount = mValue.toLong()
                    val status : DropReason = DropReason.INVALID_PAYLOD
                    val existingPayloadChunk = mKey
                    val db = ob_name.metricsStore as EventDatabase
                    val contentValues = DroppedEventRecorder(existingPayloadChunk, flipCount, status)
                    db.inTransaction(contentValues)
                }
                return null
            }
        }
    }
    override fun dispatch(i: FutureCompleter): Any? {
        when(type) {
            0->{
                var ob_name = ob_name as CaptureController
                var ob_value = ob_value as CaptureRequestQueue
                ob_value.enqueue(StillCaptureTask(ob_name,i))
                return "submitStillCapture"
                
            }
            1 	->{
                val ob_name = ob_name as ZoomController
                val ob_value = ob_value as ZoomValue
                ob_name.executor.execute(CameraTask(ob_name,i,ob_value,1))
                return "setZoomRatio"
            }
            3->{
                var ob_name = ob_name as CameraRuntime
                var ob_value = ob_value as Context
                val executor: Executor = ob_name.executor
                val now = SystemClock.elapsedRealtime()
                executor.execute(InitTask(ob_name,ob_value,executor,i,now,1))
                
                return "CameraX initInternal"
            }
            4->{
                val ob_name = ob_name as SurfaceRequestHolder
                val completerRef = ob_value as AtomicReference<Any?>
                completerRef.set(i)
                
                val description = ("SurfaceRequest-surface-recreation(" + ob_name.hashCode()) + ")"
                return description
            }
            5->{
                val ob_name = ob_name as CameraCallback
                val ob_value = ob_value as ProcessRequest
                val executor = ob_name.executor as Executor
                executor.execute(CameraTask(ob_name,ob_value,i, 6))
                return "InternalImageProcessor#process " + ob_value.hashCode()
            }
            6->{
                val ob_name = ob_name as CameraProviderState
                val ob_value = ob_value as CameraRuntime
                val lock = ob_name.lock

                synchronized(lock)
                {
                    val provider = FutureChain.from(ob_name.pendingFuture)
                    val afterInitTask = CameraInitFunction(ob_value, 2)
                    val directExecutor = ExecutorProvider.directExecutor()
                    val result = FutureHelpers.transformAsync(provider, afterInitTask, directExecutor)
                    FutureHelpers.addCallback(result, CameraCallback(ob_name,i, ob_value, 11), ExecutorProvider.directExecutor())
                    return "ProcessCameraProvider-initializeCameraX"
                }
            }
            7->{
                val ob_name = ob_name as TextureViewHost
                val ob_value = ob_value as Surface
                CameraLog.debug("TextureViewImpl")
                ob_name.surfaceRequest.provideSurface(ob_value, ExecutorProvider.directExecutor(), SurfaceResultCallback(i,1))
                var  TAG_SURFACE = "[request=" + ob_name.surfaceRequest + " surface=" + ob_value + "]"

                return "provideSurface" + TAG_SURFACE
            }
            else->{
                val ob_name = ob_name as DeferredJob
                ob_name.invokeOnCompletion(CompletionRelay(11,i,ob_name))
                return ob_value
            }
        }
    }
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            13 -> {
                removeEntry(task)
                return task
            }
            14-> {
                val ob_name = ob_name as FetchHandler
                val ob_value = ob_value as Map<String,String>
                return ob_name.fetchIfNeeded(0L,task, ob_value)
            }
            15-> {
                val ob_name = ob_name as FetchHandler
                val ob_value = ob_value as Date
                // Record the outcome of the fetch in the stored metadata
                if(task.isSuccessful()) {
                    val metadata = ob_name.metadata
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", ob_value.time).apply()
                    }
                } else {
                    val exception : Exception? = task.exception
                    if ( exception != null) {
                        val throttled = exception is FetchThrottledException
                        val metadata = ob_name.metadata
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
                val ob_name: RealtimeConnection = ob_name as RealtimeConnection
                val task = ob_value as Task<Any?>
                var statusCode: Int? = null
                var httpURLConnection: HttpURLConnection? = null
        
                try {
                    if (! task.isSuccessful) {
                        throw IOException(task.exception)
                    }
                    synchronized(ob_name) {
                        ob_name.connectionRunning = true
                    }
                    val task2 = task.result as HttpURLConnection
                    httpURLConnection = task2
                    statusCode = task2.responseCode
                    if (statusCode == 200) {
                        synchronized(ob_name) {
                            ob_name.retriesRemaining = 8
                        }
                        ob_name.metadata.setBackoff(0, ConfigMetadata.NO_BACKOFF)
                        ob_name.openStreamListener(task2).listen()
                    }
                } catch (e: IOException) {
                    // A failed connection is treated like any other unsuccessful attempt below
                } finally {
                    // Close the stream, then either retry later or report a non-retryable error
                    RealtimeConnection.closeStream(httpURLConnection)
                    synchronized(ob_name) {
                        ob_name.connectionRunning = false
                    }
                    val var4 = statusCode == null || RealtimeConnection.isRetryable(statusCode)
                    if (var4) {
                        ob_name.recordFailedConnection(Date(System.currentTimeMillis()))
                    }
                    if (!var4 && statusCode != 200) {
                        val message = java.lang.String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            statusCode
                        )
                        if (statusCode == 403) {
                            ob_name.reportError(
                                ConfigHttpException(
                                    statusCode!!,
                                    RealtimeConnection.readErrorMessage(httpURLConnection!!.errorStream),
                                    0
                                )
                            )
                        } else {
                            ob_name.reportError(
                                ConfigHttpException(
                                    statusCode!!,
                                    message,
                                    0
                                )
                            )
                        }
                    } else {
                        ob_name.scheduleRetry()
                    }
                }
                return Tasks.forResult(null as Void?)
            }
        }
    }

    private fun removeEntry(task: Task<*>) {
        val firebaseInstallations : TokenRequestCache = ob_name as TokenRequestCache
        val fid : String = ob_value as String
        synchronized(firebaseInstallations) {
            firebaseInstallations.pendingRequests.remove(fid)
        }
    }

    public fun requestToken(forceRefresh: Boolean, i : TokenCallback) {
        val ob_name = ob_name as TokenSource
        val jobExecutor = ob_value as ScheduledExecutorService
        var authTokenListener = TokenListenerAdapter(jobExecutor,i,  2)
        val tokenSource = ob_name as AuthTokenSource
        val kind = tokenSource.kind
        val providerRef = tokenSource.providerRef
        when (kind) {
            0 -> {
                ValueChecks.check(providerRef.get())
                authTokenListener.deliver(null)
            }
            else -> {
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

    public fun onPurchaseUpdated(billingResult: BillingOutcome) {
        val subscriptionActivity = ob_name as SubscriptionActivity
        val purchase = ob_value as Purchase
        if (billingResult.responseCode == 0) {
            subscriptionActivity.preferences
                .putBoolean("IS_APP_PURCHASED", true)
            val sharedPrefsHelper = subscriptionActivity.preferences
            val purchaseType = subscriptionActivity.selectedPeriod
            sharedPrefsHelper.sharedPreferences.edit().putString("PURCHASE_TYPE", purchaseType).apply()
            val sharedPreferencesHelper = subscriptionActivity.preferences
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
