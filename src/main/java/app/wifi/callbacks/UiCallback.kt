/*
 * Routes a single argument by kind. Kinds 16, 18 and 20 pass a network flag to onNetworkStatus,
 * which loads or hides a collapsible banner ad and shows or clears the no-internet state on three
 * screens. Kinds 0 and 9 go to accept, which records a value or signals a channel. Kinds 13, 28
 * and any unlisted kind go to invoke(Throwable), which ends a session, completes a task or cancels
 * a token. The remaining kinds move focus, collect alignment lines, read through a typeface cache,
 * filter link argument names, refresh a device list, bind native ads and format collections as
 * text.
 */
package app.wifi.callbacks

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.SendChannel

import com.google.ads.mediation.NativeAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.CancellationTokenSource
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.AvailableWifiListActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.ConnectedDevicesActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.GeneratePsdActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SliderScreens
import com.zaldalor.show.wifishowpassword.wifianalyzer.ui.SubscriptionActivity

import kotlin.jvm.internal.Lambda

import ads.AdUtils
import app.wifi.tasks.SubscriptionClickListener
import elements.Element
import entries.EntryHost
import entrycallbacks.EntryCallback
import focus.FocusNode
import focusutils.FocusActions
import fonts.FontLoader
import fonts.LoadedTypeface
import fonts.TypefaceRequest
import fonts.TypefaceResult
import layoutnode.AlignmentCollector
import layoutnode.ChildOwner
import layoutnode.NodeLayer
import links.EntryRecord
import links.LinkPattern
import placement.AlignmentKey
import placement.PlaceableItem
import placement.PlacementContext
import platform.EffectDisposer
import platform.LayerHolder
import platform.LayerHostView
import platform.ViewOwnerState
import app.util.AdTracker
import app.tasks.TaskRunnable
import runtime.EffectScope
import runtime.RuntimeAction
import runtime.RuntimeFunction
import runtime.StateHolder
import semantics.IntProperty
import semantics.PropertyConfig
import semantics.PropertyReceiver
import semantics.SemanticsKeys
import store.FailureEvent
import store.StoreSession
import tasks.CompletionTask
import vectors.ObjectVector
import wifiinfo.WifiInfoHelper

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class UiCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    // The flag tells whether a network connection is available.
    fun onNetworkStatus(available: Boolean?) {
        // kind picks the screen. 16 is the Wi-Fi list, 18 the password generator, and every
        // other value (20 from invoke) the subscription screen. A null flag throws on the !!
        // below.
        when (kind) {
            // The banner setup runs once per activity, guarded by wifiScanEnabled. The network
            // info refresh, the posted task and the scan below run on every available
            // notification.
            16 -> {
                if (available!!) {
                    val activity = target as AvailableWifiListActivity
                    if (!activity.wifiScanEnabled) {
                        activity.wifiScanEnabled = true
                        val preferences = AdTracker.prefs
                        // The flag reads 0 when the key is missing and 1 only when prefs itself is
                        // null. The banner loads only when the flag is 1 and the stored click
                        // count is below Banner_CTR: 2 clicks against a limit of 3 passes, but 3
                        // against 3 hides the banner.
                        if ((preferences?.getLong("WifiList_Bottom_BannerAd", 0L) ?: 1L).toInt() == 1
                            && activity.billingPrefs().getInt("banner_ad_click_count") < activity.billingPrefs()
                                .getLong("Banner_CTR").toInt()
                        ) {
                            activity.binding.bannerAd.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                            activity.binding.shimmerLoadingLayout.startShimmer()
                            val adView = AdView(activity)
                            adView.adUnitId = activity.resources.getString(
                                R.string.collapsible_banner_ad_id
                            )
                            adView.adSize = AdUtils.getAdSize(activity)
                            // Create an extra parameter that aligns the bottom of the expanded ad to the bottom of the bannerView.
                            val extras = Bundle()
                            extras.putString("collapsible", "bottom")
                            val adRequest = AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                .build()
                            adView.loadAd(adRequest)
                            if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                                adView.destroy()
                            }
                            adView.adListener = NativeAdListener(activity, adView, 1)
                        } else {
                            util.ViewHelpers.hide(activity.binding.bannerAd)
                        }
                    }
                    // The channel line is the channel string resource, a colon and the channel
                    // value with no space, so channel 6 becomes the label followed by ":6".
                    val wifiLevelData = WifiInfoHelper.levelData(activity)
                    val wifiName = WifiInfoHelper.networkName(activity)
                    activity.binding.networkNameText.text = wifiName
                    activity.binding.levelText.text = wifiLevelData.level
                    activity.binding.channelText.text = activity.resources.getString(
                        R.string.channel
                    ) + ":" + wifiLevelData.channel
                    val handler = Handler(Looper.getMainLooper())
                    // Posting with zero delay to the main looper makes TaskRunnable kind 14 run
                    // after this callback returns, not inline.
                    handler.postDelayed(TaskRunnable(handler, activity, 14), 0L)
                    // The scan starts here only when fine location is already granted. Otherwise a
                    // request with code 0 is made and this call does not scan.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
                    } else {
                        activity.scanWifiNetworks()
                    }
                } else {
                    val activity = target as AvailableWifiListActivity
                    // INVISIBLE keeps the banner's layout space while offline, so the content does
                    // not shift when the network returns.
                    activity.binding.bannerAd.visibility = View.INVISIBLE
                }
            }
            18 -> {
                val activity: GeneratePsdActivity
                // bannerRequested lets the ad setup happen at most once. Any later available
                // notification returns at once and leaves the banner as it is.
                if (available!!) {
                    activity = target as GeneratePsdActivity
                    if (activity.bannerRequested) return
                    activity.bannerRequested = true
                    val preferences = AdTracker.prefs
                    // Same gate as the Wi-Fi list, but read from this screen's own preference key.
                    if ((preferences?.getLong("PasswordGenerator_BannerAd", 0L) ?: 1L).toInt() == 1
                        && activity.billingPrefs().getInt("banner_ad_click_count") < activity.billingPrefs()
                            .getLong("Banner_CTR").toInt()
                    ) {
                        activity.binding.shimmerLoadingLayout.visibility = View.VISIBLE
                        activity.binding.shimmerLoadingLayout.startShimmer()
                        val adView = AdView(activity)
                        adView.adUnitId = activity.resources.getString(R.string.collapsible_banner_ad_id)
                        adView.adSize = AdUtils.getAdSize(activity)
                        // Create an extra parameter that aligns the bottom of the expanded ad to the bottom of the bannerView.
                        val extras = Bundle()
                        extras.putString("collapsible", "bottom")
                        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                        adView.loadAd(adRequest)
                        if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                            adView.destroy()
                        }
                        adView.adListener = NativeAdListener(activity, adView, 3)
                        activity.binding.bannerAd.visibility = View.VISIBLE
                        return
                    }
                } else {
                    activity = target as GeneratePsdActivity
                }
                // Reached when offline, or when online but the preference or click-count gate
                // rejected the banner. The return above skips this after a successful request.
                util.ViewHelpers.hide(activity.binding.bannerAd)
            }
            else -> {
                // Online hides the no-internet overlay and dialog and binds four buttons to
                // SubscriptionClickListener kinds 5, 2, 3 and 4. Each online call replaces the
                // previous listeners; offline shows the overlay and dialog again.
                if (available!!) {
                    val activity = target as SubscriptionActivity
                    util.ViewHelpers.hide(activity.binding().internetDialogue)
                    (activity.closeBinding.value as Dialog).dismiss()
                    activity.binding().btnSubscribe.setOnClickListener(SubscriptionClickListener(activity, 5))
                    activity.binding().btnMonthlySub.setOnClickListener(SubscriptionClickListener(activity, 2))
                    activity.binding().btnHalfYearSub.setOnClickListener(SubscriptionClickListener(activity, 3))
                    activity.binding().btnYearlySub.setOnClickListener(SubscriptionClickListener(activity, 4))
                } else {
                    val activity = target as SubscriptionActivity
                    activity.binding().internetDialogue.visibility = View.VISIBLE
                    (activity.closeBinding.value as Dialog).show()
                }
            }
        }
    }

    /**
     * Kind 0 records the value into the registry's pending scopes unless the registry is disposed.
     * Every other kind (9 via invoke) signals a channel with trySend, which never suspends; its
     * result is ignored, so a full or closed channel simply drops the signal.
     */
    fun accept(value: Any) {
        when (kind) {
            0 -> {
                val registry = target as ObserverRegistry
                if (!registry.disposed) {
                    // Locking on the observers vector serializes recording with any other code
                    // that synchronizes on the same vector.
                    synchronized(registry.observers) {
                        registry.pending!!.record(value)
                    }
                }
            }
            else -> (target as SendChannel<Unit>).trySend(Unit)
        }
    }

    /**
     * kind selects the behaviour. Values 16, 18 and 20 feed onNetworkStatus, and 13, 28 and
     * unlisted values go to invoke(Throwable).
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                accept(argument!!)
                Unit
            }
            // Returns false when the search landed back on the starting node. It throws if the
            // destination has no parent; otherwise it requests focus there and returns true.
            1 -> {
                val destination = argument as FocusNode
                if (destination == target as FocusNode) {
                    false
                } else {
                    if (destination.parent == null) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    FocusActions.requestFocusOn(destination)
                    true
                }
            }
            2 -> {
                PlacementContext.place(argument as PlacementContext, target as PlaceableItem)
                Unit
            }
            3 -> {
                // Only placed children contribute, and a dirty alignment state is refreshed first
                // so the values read next are current. Each value is truncated to Int before it is
                // added with the child's outer layer.
                val owner = argument as ChildOwner
                if (owner.isPlaced()) {
                    if (owner.alignmentState().dirty) {
                        owner.refreshAlignments()
                    }
                    val lines = owner.alignmentState().values
                    val collector = target as AlignmentCollector
                    for (entry in lines.entries) {
                        AlignmentCollector.add(
                            collector, entry.key as AlignmentKey, (entry.value as Number).toInt(), owner.outerLayer()
                        )
                    }
                    // Walks inward through wrapped layers from just below the child's outer layer
                    // until it meets the collector owner's outer layer. If the chain ends first,
                    // layer becomes null and the !! throws.
                    var layer: NodeLayer? = owner.outerLayer().wrapped
                    while (true) {
                        val current = layer!!
                        if (current == collector.owner.outerLayer()) {
                            break
                        }
                        for (key in collector.linesOf(current).keys) {
                            AlignmentCollector.add(collector, key as AlignmentKey, collector.positionOf(current, key), current)
                        }
                        layer = current.wrapped
                    }
                }
                Unit
            }
            // Appends the element and returns true, so the caller always continues.
            5 -> {
                (target as ObjectVector).add(argument as Element)
                true
            }
            6 -> {
                val layer = argument as LayerHolder
                val host = target as LayerHostView
                // Reads are observed only when the layer is found in its own registered
                // collection. The RuntimeAction kind 5 runs under observation and
                // host.onValueChanged receives the changes.
                if (layer.registered.contains(layer)) {
                    val snapshotObserver = host.ownerView.snapshotObserver
                    snapshotObserver.observeReads(layer, host.onValueChanged, RuntimeAction(5, layer, host))
                }
                Unit
            }
            7 -> {
                (target as StateHolder).setValue(argument as Configuration)
                Unit
            }
            8 -> {
                // The argument is cast only to check its type; the result is a new disposer for
                // the owner state.
                argument as EffectScope
                EffectDisposer(target as ViewOwnerState)
            }
            9 -> {
                accept(argument!!)
                Unit
            }
            10 -> {
                // Copies the current int into a fresh IntProperty and stores it under the value
                // key of the receiver's properties.
                val receiver = argument as PropertyReceiver
                val value = (target as IntProperty).value
                (receiver as PropertyConfig).props.put(SemanticsKeys.valueKey, IntProperty(value))
                Unit
            }
            11 -> {
                // The lookup runs under the cache lock. A cacheable hit returns at once from
                // invoke, while a non-cacheable hit is evicted and loaded again.
                val request = argument as TypefaceRequest
                val loader = target as FontLoader
                // The key is a new TypefaceRequest built from the four fields, so the cache never
                // holds the caller's request object.
                val cacheKey = TypefaceRequest(request.fontWeight, request.style, request.synthesis, request.extra)
                val cache = loader.typefaceCache
                val load = RuntimeFunction(8, loader, cacheKey)
                synchronized(cache.lock) {
                    val cached = cache.entries.find(cacheKey) as TypefaceResult?
                    if (cached != null) {
                        if ((cached as LoadedTypeface).cacheable) {
                            return cached.value
                        }
                        cache.entries.evict(cacheKey)
                    }
                }
                // Loading runs outside the lock, so other lookups are not blocked. Any exception
                // is rethrown wrapped in IllegalStateException.
                val loaded = try {
                    load.invoke(RuntimeFunction(9, cache, cacheKey)) as TypefaceResult
                } catch (e: Exception) {
                    throw IllegalStateException("Could not load font", e)
                }
                // A result is stored only if no other thread stored this key during the load and
                // it is cacheable. The loaded value is returned either way.
                synchronized(cache.lock) {
                    if (cache.entries.find(cacheKey) == null && (loaded as LoadedTypeface).cacheable) {
                        cache.entries.store(cacheKey, loaded)
                    }
                }
                (loaded as LoadedTypeface).value
            }
            13 -> {
                invoke(argument as Throwable?)
                Unit
            }
            14 -> {
                // Returns true when the key appears in no known name list: every parameter group's
                // names, argumentNames and extraArgumentNames. With group names id, argument tab
                // and extra q, the key page gives true and id gives false.
                val key = argument as String
                val pattern = target as LinkPattern
                val argumentNames = pattern.argumentNames
                val groups = pattern.parameterGroups.value.values
                val names = ArrayList<Any?>()
                for (group in groups) {
                    names.addAll(group.names)
                }
                val combined = names + argumentNames
                !(pattern.extraArgumentNames.value + combined).contains(key)
            }
            15 -> EntryCallback(2, target as EntryHost, argument as EntryRecord)
            16 -> {
                onNetworkStatus(argument as Boolean?)
                Unit
            }
            17 -> {
                // Addresses go into loadedIds, so repeats collapse only if that collection
                // rejects duplicates. The count shows its size after the merge.
                for (address in argument as Set<*>) {
                    (target as ConnectedDevicesActivity).loadedIds.add(address as String)
                }
                // toList submits a snapshot, so later additions to loadedIds cannot change the
                // list the adapter already holds.
                try {
                    val activity = target as ConnectedDevicesActivity
                    val adapter = activity.adapter
                    val list = activity.loadedIds.toList()
                    adapter.submitList(list)
                    activity.binding.connectedDevicesCount.text = activity.loadedIds.size.toString()
                } catch (e0: ArrayIndexOutOfBoundsException) {
                    // On this exception the adapter gets an empty list and the count shows 0, but
                    // loadedIds itself keeps its contents.
                    val activity = target as ConnectedDevicesActivity
                    val adapter = activity.adapter
                    adapter.submitList(emptyList<String>())
                    activity.binding.connectedDevicesCount.text = "0"
                }
                Unit
            }
            18 -> {
                onNetworkStatus(argument as Boolean?)
                Unit
            }
            19 -> {
                // Every ad is bound into the same NativeAdView in the slider root, so with several
                // ads the last one stays shown. If the view is missing, each step below is
                // skipped.
                val ads = argument as ArrayList<*>
                val screens = target as SliderScreens
                for (item in ads) {
                    val ad = item as NativeAd
                    val root = screens.binding.root
                    val adView = root.findViewById<NativeAdView>(R.id.adMob_NativeView)
                    val mediaView = adView?.findViewById<MediaView>(R.id.ad_media)
                    val headlineView = adView?.findViewById<TextView>(R.id.ad_headline)
                    val bodyView = adView?.findViewById<TextView>(R.id.ad_body)
                    val actionView = adView?.findViewById<TextView>(R.id.ad_action)
                    if (mediaView != null) {
                        adView?.setMediaView(mediaView)
                        mediaView.mediaContent = ad.mediaContent
                    }
                    val headline = ad.headline
                    if (headline != null && headline.length > 0 && headlineView != null) {
                        adView?.visibility = View.VISIBLE
                        headlineView.text = ad.headline
                        adView?.setHeadlineView(headlineView)
                    }
                    if (bodyView != null) {
                        bodyView.text = ad.body
                        adView?.setBodyView(bodyView)
                    }
                    val callToAction = ad.callToAction
                    if (callToAction != null && callToAction.length > 0 && actionView != null) {
                        actionView.text = ad.callToAction
                        adView?.setCallToActionView(actionView)
                        actionView.visibility = View.VISIBLE
                    }
                    // The ad view is made visible even when the headline was empty and the
                    // headline branch did not run.
                    adView?.visibility = View.VISIBLE
                    adView?.setNativeAd(ad)
                }
                Unit
            }
            20 -> {
                onNetworkStatus(argument as Boolean?)
                Unit
            }
            // Elements that are the collection itself print as "(this Collection)", which avoids
            // endless recursion in toString.
            21 -> if (argument === target as AbstractCollection<*>) "(this Collection)" else argument.toString()
            // Formats an entry as key=value, so (1, "a") becomes 1=a. A self-reference on either
            // side prints as "(this Map)" and a null prints as null.
            22 -> {
                val entry = argument as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value === map) "(this Map)" else value.toString())
                    .toString()
            }
            // Calls the target with no arguments and ignores the argument.
            24 -> (target as Function0<*>).invoke()
            // Membership test by equals over the array, which is linear in its length.
            25 -> (target as Array<Any?>).contains(argument)
            26 -> {
                (argument as Number).toInt()
                throw NullPointerException()
            }
            // The range is inclusive, so "abcdef" with 1..3 gives "bcd".
            27 -> (target as CharSequence).substring(argument as IntRange)
            28 -> {
                invoke(argument as Throwable?)
                Unit
            }
            else -> {
                invoke(argument as Throwable?)
                Unit
            }
        }
    }

    /**
     * Kind 13 posts a FailureEvent only for a non-null error, then closes the session's
     * connection. Kind 28 completes the task, and any other kind cancels the token source; both
     * ignore the error.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            13 -> {
                if (e != null) {
                    (target as StoreSession).events.post(FailureEvent(e))
                }
                val session = target as StoreSession
                // Checking isInitialized avoids creating a connection only to close it.
                if (session.connection.isInitialized()) {
                    session.connection.value.close()
                }
            }
            28 -> (target as CompletionTask).onComplete()
            else -> (target as CancellationTokenSource).cancel()
        }
    }
}
