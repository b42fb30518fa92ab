/*
 * Bundles many small deferred actions into one Runnable. The type given to the constructor picks a
 * branch in run. That branch casts target and argument to the types it expects and acts on them on
 * whatever thread runs the task. Several branches use the result of a call to complete a future, a
 * task source or a latch. The longest branch builds a scan result intent, optionally with a saved
 * JPEG of the scanned frame, and ends the capture screen.
 */
package app.dispatch

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.EffectOperation
import androidx.fragment.app.EffectsController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import app.tasks.IntentHandler
import app.util.AdTracker
import com.google.zxing.ResultMetadataType
import app.text.TypefaceCallback
import app.work.TaskHolder
import app.transport.TransportHub
import app.transport.TransportImpl
import app.transport.api.Priority
import app.view.StateEffects
import app.strictmode.PolicyViolation
import app.components.DeferredProvider
import app.components.LazySet
import app.inject.Provider
import app.inject.ProviderHandler
import app.concurrent.ThreadConfig
import app.concurrent.TaskFuture
import app.settings.FlagStore
import app.remote.ComponentContainer
import app.remote.store.ValueStore
import app.reporting.ReportSender
import app.events.EventSink
import app.events.model.Event
import app.loader.ValueLoader
import app.wifi.BarcodeResult
import app.wifi.CaptureManager

// Runnable that performs one of several small tasks, chosen by type, on target with argument.
class Dispatcher(val type: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Runs on the calling thread. A target or argument of the wrong type throws
     * ClassCastException, and types with no branch of their own, such as 3 and 8, fall to the
     * toast branch.
     */
    public override fun run() {
        when (type) {
            0 -> {
                val callback = target as TypefaceCallback
                val typeface = argument as Typeface
                callback.applyTypeface(typeface)
            }
            1 -> {
                val controller: EffectsController = target as androidx.fragment.app.DefaultEffectsController
                val operation = argument as EffectOperation
                controller.complete(operation)
            }
            // Sets each fragment view in the group to its operation's final state inside
            // container. Operations whose fragment has no view are skipped.
            2 -> {
                val effects = target as androidx.fragment.app.EffectGroup
                val container = argument as ViewGroup
                for (effect in effects.effects) {
                    val operation = effect.operation
                    val view: View? = operation.fragment.view
                    if (view != null) {
                        StateEffects.applyState(operation.finalState, view, container)
                    }
                }
            }
            // Rethrows the violation on the thread running this task, so it surfaces there unless
            // that thread's caller catches it.
            4 -> {
                val violation = argument as PolicyViolation
                throw violation
            }
            5 -> {
                val service: JobService = target as JobInfoSchedulerService
                val params = argument as JobParameters
                // Passing false for the reschedule flag tells the system the job is finished and
                // should not be retried.
                service.jobFinished(params, false)
            }
            6 -> {
                val provider = target as DeferredProvider
                val newProvider = argument as Provider<Any?>
                val handler: ProviderHandler?
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Installs the new provider and takes out the pending handler in one locked step.
                synchronized(provider) {
                    val current = provider.handler
                    provider.handler = null
                    provider.delegate = newProvider
                    handler = current
                }
                // The handler is notified only after the lock is released, so its callback does
                // not run while holding the provider's monitor.
                handler!!.onAvailable(newProvider)
            }
            7 -> {
                val set = target as LazySet
                val provider = argument as Provider<Any?>
                var value: Any? = provider
                // While values is null the set is not yet resolved, so the provider itself is
                // queued in providers. Once values exists, the provider is resolved at once and
                // its result is added instead.
                synchronized(set) {
                    val items: MutableSet<Any?>
                    if (set.values == null) {
                        items = set.providers as MutableSet<Any?>
                    } else {
                        items = set.values as MutableSet<Any?>
                        value = provider.get()
                    }
                    items.add(value)
                }
            }
            9 -> {
                val config = target as ThreadConfig
                val task = argument as Runnable
                // The priority, and the StrictMode policy if there is one, are applied to the
                // current thread before the task, so the task runs under the config's settings.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
            10 -> {
                val callable = target as Callable<*>
                val holder = argument as TaskHolder
                // Completes the holder's future with the callable's result, or with the exception
                // it threw.
                try {
                    val result = callable.call()
                    val future = holder.task as TaskFuture
                    future.set(result)
                } catch (e: Exception) {
                    val future = holder.task as TaskFuture
                    future.setException(e)
                }
            }
            11 -> {
                val store = target as FlagStore
                val key = argument as String
                store.put(key, false)
            }
            12 -> {
                val container = target as ComponentContainer
                val values = argument as List<*>
                // The container's target is the store, and its name is the key under which the new
                // values are recorded.
                val store = container.target as ValueStore
                store.update(container.name as String, values)
            }
            13 -> {
                val sender = target as ReportSender
                val latch = argument as CountDownLatch
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    // Forces an immediate upload at HIGHEST priority, but only when the transport
                    // is a TransportImpl.
                    if (transport is TransportImpl) {
                        val context = transport.sendContext.withPriority(priority)
                        TransportHub.getInstance().uploader.upload(context, 1)
                    } else if (Log.isLoggable(helpers.LibraryHelpers.transportLogTag("ForcedSender"), Log.WARN)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport)
                    }
                } catch (e: Exception) {
                }
                // Counted down after the try block in every case, so a thread waiting on the latch
                // is released whether the upload ran, was skipped or threw.
                latch.countDown()
            }
            14 -> {
                val sink = target as EventSink
                val event = argument as Event
                sink.dispatch(event.payload)
            }
            15 -> {
                val handler = target as IntentHandler
                val intent = argument as Intent
                handler.handle(intent)
            }
            16 -> {
                val loader = target as ValueLoader<Any?>
                val source = argument as TaskCompletionSource<Any?>
                // Completes the task source with the loaded value, or with the exception the
                // loader threw.
                try {
                    val value = loader.load()
                    source.setResult(value)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            17 -> {
                val holder = target as maxicode.MaxiCodeErrorCorrector
                val scan = argument as BarcodeResult
                val manager = holder.captureManager as CaptureManager
                val saveImage = manager.saveBarcodeImage
                val activity: Activity = manager.activity
                var imagePath: String? = null
                // When image saving is on, the frame becomes a JPEG file in the cache directory
                // and its path is added to the result intent.
                if (saveImage) {
                    val frame = scan.frame
                    val raw = frame.image
                    val rect = Rect(0, 0, raw.width, raw.height)
                    val image = YuvImage(raw.data, frame.imageFormat, raw.width, raw.height, null)
                    val stream = ByteArrayOutputStream()
                    // The rect covers the whole frame, which is compressed to JPEG at quality 90
                    // in memory.
                    image.compressToJpeg(rect, 90, stream)
                    val jpegBytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // A sample size of 2 decodes at half width and half height, so a 1280x720
                    // frame becomes a 640x360 bitmap.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, options)
                    val rotation = frame.rotation
                    // A nonzero rotation in degrees produces a rotated copy, so a 640x360 bitmap
                    // with rotation 90 ends up 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // If writing fails with an IOException, imagePath stays null and no image
                        // path extra is added.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream)
                        fileStream.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        e.toString()
                    }
                }
                // Builds the result intent with the scan action and the SCAN_RESULT extra names.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", scan.result.text)
                val result = scan.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val rawBytes = result.rawBytes
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.metadata
                if (metadata != null) {
                    val extensionKey = ResultMetadataType.UPC_EAN_EXTENSION
                    if (metadata.containsKey(extensionKey)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[extensionKey]!!.toString())
                    }
                    // Orientation is stored in the metadata as a Number and passed on as an Int.
                    val number = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.toInt())
                    }
                    val level = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (level != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level)
                    }
                    val iterable = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
                    if (iterable != null) {
                        var k = 0
                        // Each byte segment gets its own numbered key starting at 0, so three
                        // segments yield keys ending in _0, _1 and _2.
                        for (segment in iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$k", segment as ByteArray?)
                            k++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before finish is called.
                activity.setResult(Activity.RESULT_OK, intent)
                manager.finish()
            }
            else -> {
                // Every other type shows message as a toast in context.
                val context = target as Context
                val message = argument as String
                AdTracker.showToast(context, message)
            }
        }
    }
}
