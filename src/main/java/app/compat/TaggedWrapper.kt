/*
 * Wraps one untyped target object and an integer kind so a single class can act as many different
 * callbacks, factories, writers and helpers at once. Each constructor picks or builds the target
 * and sets the kind. Each method then casts target to the type it expects, so only the methods
 * that match how the wrapper was built can be called without a ClassCastException. The kind is
 * read again only by build and toString, and setProductList is the one method that swaps target
 * for a new object. The static helpers cover cache file naming, data URL decoding, font matching
 * and choosing dynamic range profiles.
 */
package app.compat

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.view.ContentInfo
import android.view.MenuItem
import android.view.Window

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Schema
import androidx.datastore.preferences.protobuf.MessageLite
import fontprovider.SignatureReader
import androidx.profileinstaller.ProfileInstallReceiver

import appbar.ToolbarActionBar

import arguments.GraphArguments

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams.Product

import binding.Binding

import cache.CacheDirProvider

import cameracompat.CameraCharacteristicsCompat

import cameraconfig.CameraUseCaseConfig
import cameraconfig.LensFacingFilter
import cameraconfig.MutableOptionsBundle
import cameraconfig.ObservableSource
import cameraconfig.OptionsBundle
import cameraconfig.UseCaseConfigBuilder
import com.airbnb.lottie.network.FileExtension

import cameratarget.TargetConfig

import camerause.CameraUseCase

import camlog.CameraLogger

import capture.CaptureSession
import capture.SessionOpenerImpl
import capture.StateOrdinals

import collect.ImmutableList
import collect.UnmodifiableListIterator

import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.AssetPathDataFetcher
import com.bumptech.glide.load.data.LocalUriDataFetcher
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb

import common.TempFileUtils

import concurrent.Completer
import concurrent.FutureResolver

import coreview.ContentInfoCompatDelegate

import dynamicrange.DynamicRangeDefaults
import dynamicrange.DynamicRangeProfilesWrapper

import extractors.FontFileStyleExtractor

import fontres.FontFamilyFilesEntry
import fontres.FontFileEntry

import fonts.FontInfo

import futures.FutureCallback
import futures.ListFuture

import gif.GifHeaderParser

import graph.GraphOptions
import graph.GraphRegistry
import graph.ObjectGraph

import inject.Provider

import fontprovider.Api28Delegate
import fontprovider.BaseDelegate

import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuHoverRunnable
import menu.MenuItemImpl

import modelloader.AssetFetcherOpener
import modelloader.AssetUriLoader
import modelloader.LocalUriFetcherFactory
import modelloader.ModelLoader
import modelloader.ModelLoaderFactory
import modelloader.MultiModelLoaderFactory
import modelloader.ResourceLoader
import modelloader.UriLoader

import observers.SourceObserver

import profile.DiagnosticsCallback
import profile.ProfileInstaller

import quirks.CaptureQuirk
import quirks.DeviceQuirks
import quirks.SurfaceQuirk

import strings.StringConcat

import styles.FontInfoStyleExtractor

import support.SupportHandle

import typeface.StyleExtractor
import typeface.TypefaceCompat

import androidx.core.provider.FontRequest
import widget.MenuItemHoverListener
import widget.TextViewSuperCaller

import kotlinx.coroutines.CompletableDeferred
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Both fields are public and mutable. Every instance method reads target, and kind picks the
 * branch in build and toString.
 */
open class TaggedWrapper(
    @JvmField var target: Any?,
    @JvmField var kind: Int
) : MenuBuilderCallback, MenuItemHoverListener, TextViewSuperCaller, FutureCallback, UseCaseConfigBuilder,
    FutureResolver, ContentInfoCompatDelegate, DiagnosticsCallback, ActivityResultCallback<Any?>, Provider<Any>,
    ModelLoaderFactory, AssetFetcherOpener, LocalUriFetcherFactory {

    /**
     * The target starts as an AtomicInteger at zero, and kind is 16.
     */
    constructor() : this(AtomicInteger(0), 16)

    /**
     * The int argument is ignored. The target is Api28Delegate on API 28 and above and
     * BaseDelegate below it, with kind 18.
     */
    constructor(unused: Int) : this(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Api28Delegate() else BaseDelegate(), 18)

    /**
     * The target comes from initialTarget, so kind 29, for example, starts with an empty
     * ArrayDeque that releaseParser later fills.
     */
    constructor(kind: Int, unused: Int) : this(initialTarget(kind), kind) {
        // Only a fresh bundle made for kind 9 gets its target class and name set here. Other kinds
        // keep whatever initialTarget returned, unchanged.
        if (kind == 9) {
            applyTargetClass(target as MutableOptionsBundle)
        }
    }

    constructor(options: ActivityOptions) : this(options, 12)

    constructor(info: ContentInfo) : this(info, 14)

    /**
     * A null stream throws NullPointerException before anything is stored. The stream is then
     * given a link back to this wrapper, which writeGroup later passes to schema.writeTo.
     */
    constructor(output: CodedOutputStream?) : this(output ?: throw NullPointerException("output"), 17) {
        (target as CodedOutputStream).wrapper = this
    }

    /**
     * The argument is ignored and target starts as null, so any method that casts target would
     * fail until target is assigned.
     */
    constructor(unused: Any?) : this(null, 22)

    /**
     * The caller's set is copied, so later requireLensFacing calls add filters to the copy and not
     * to the original set.
     */
    constructor(set: LinkedHashSet<*>) : this(LinkedHashSet<Any?>(set), 8)

    /**
     * The bundle is checked and filled in the same way as the kind 9 path of the (kind, unused)
     * constructor.
     */
    constructor(config: MutableOptionsBundle) : this(config, 9) {
        applyTargetClass(config)
    }

    /**
     * The source is wrapped in a new SourceObserver that is also created with 10.
     */
    constructor(source: ObservableSource) : this(SourceObserver(source, 10), 10)

    /**
     * Makes sure the bundle's target class is CameraUseCase and that it has a target name. It
     * reads from config but writes to target, and both constructors that call it pass the same
     * object as target.
     */
    private fun applyTargetClass(config: MutableOptionsBundle) {
        var targetClassValue: Any? = null
        try {
            // retrieveOption throws IllegalArgumentException when the option is absent, so the
            // catch turns a missing option into null.
            targetClassValue = config.retrieveOption(TargetConfig.OPTION_TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
            // Option not set yet.
        }
        // An unset class or CameraUseCase itself passes. Any other class throws before the bundle
        // is changed.
        val targetClass = targetClassValue as Class<*>?
        if (targetClass != null && targetClass != CameraUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        (target as MutableOptionsBundle).insertOption(TargetConfig.OPTION_TARGET_CLASS, CameraUseCase::class.java)
        val bundle: OptionsBundle = target as MutableOptionsBundle
        var targetName: Any? = null
        try {
            // An existing name is kept as it is. Only when the lookup throws or returns null is a
            // new name generated.
            targetName = bundle.retrieveOption(TargetConfig.OPTION_TARGET_NAME)
        } catch (e: IllegalArgumentException) {
            // Option not set yet.
        }
        if (targetName == null) {
            // Adding a random UUID to the canonical class name gives every bundle that arrives
            // here without a name its own name.
            val name = CameraUseCase::class.java.canonicalName + "-" + UUID.randomUUID()
            (target as MutableOptionsBundle).insertOption(TargetConfig.OPTION_TARGET_NAME, name)
        }
    }

    /**
     * Hands the choice to findBestFont with a FontInfo extractor, so null comes back only for an
     * empty array.
     */
    fun findBestInfo(style: Int, fonts: Array<FontInfo>): FontInfo? {
        return findBestFont(fonts, style, FontInfoStyleExtractor(this, 14)) as FontInfo?
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun generateFontRequestFrom(info: ProviderInfo, manager: PackageManager): FontRequest {
        val authority = info.authority
        val packageName = info.packageName
        // The target must be a SignatureReader. A failed package lookup propagates as
        // NameNotFoundException.
        val signatures = (target as SignatureReader).getSigningSignatures(manager, packageName)
        val certificates = ArrayList<ByteArray>()
        for (signature in signatures) {
            certificates.add(signature.toByteArray())
        }
        // All certificates go into one inner list, so the request carries a single set made up of
        // every signing signature.
        val certificateList: List<List<ByteArray>> = Collections.singletonList(certificates)
        // The authority and package come from the provider. The query string is fixed.
        return FontRequest(authority, packageName, "emojicompat-emoji-font", certificateList)
    }

    fun getCachedFile(url: String): File? {
        // Looks for the JSON name first, then ZIP, then GZIP, all without the temp suffix, and
        // returns the first file that exists.
        val jsonFile = File(getCacheDirectory(), filenameForUrl(url, FileExtension.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(getCacheDirectory(), filenameForUrl(url, FileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(getCacheDirectory(), filenameForUrl(url, FileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    /**
     * Builds a fresh CameraUseCaseConfig on each call from the mutable bundle held in target.
     */
    final override fun getUseCaseConfig(): CameraUseCaseConfig {
        return CameraUseCaseConfig(OptionsBundle.from(target as MutableOptionsBundle))
    }

    @Suppress("UNCHECKED_CAST")
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
        // The target must be a CompletableDeferred. complete has no effect if the deferred already
        // holds a value.
        val deferred = target as CompletableDeferred<*>
        val result = ProductDetailsResult(billingResult, productDetailsList)
        (deferred as CompletableDeferred<Any?>).complete(result)
    }

    /**
     * Works out the cache folder under the context's cache directory on every call.
     */
    fun getCacheDirectory(): File {
        val provider = target as CacheDirProvider
        val file = File(provider.context.cacheDir, "lottie_network_cache")
        // A plain file with the folder's name is deleted first, so the following mkdirs can create
        // a directory in its place.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun releaseParser(parser: GifHeaderParser) {
        parser.rawData = null
        parser.header = null
        (target as Queue<Any>).offer(parser)
    }

    @Suppress("UNCHECKED_CAST")
    fun requireLensFacing(lensFacing: Int) {
        // -1 is rejected before anything is added. Any other value becomes a LensFacingFilter in
        // the set held in target.
        helpers.LibraryHelpers.checkArgument("The specified lens facing is invalid.", lensFacing != -1)
        (target as LinkedHashSet<Any>).add(LensFacingFilter(lensFacing))
    }

    fun setProductList(productList: ImmutableList?) {
        // A null or empty list throws IllegalArgumentException.
        if (productList == null || productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        val iterator: UnmodifiableListIterator = productList.listIterator(0)
        while (iterator.hasNext()) {
            val product = iterator.next() as Product
            // play_pass_subs products are left out of the type check. For example, [inapp,
            // play_pass_subs] passes, while [inapp, subs] gives two types and throws.
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Replaces target itself, so after this call target no longer holds the object the wrapper
        // was built with.
        target = zzai.zzj(productList)
    }

    fun writeBool(fieldNumber: Int, value: Boolean) {
        (target as CodedOutputStream).writeBool(fieldNumber, value)
    }

    fun writeBytes(fieldNumber: Int, value: ByteString) {
        (target as CodedOutputStream).writeBytes(fieldNumber, value)
    }

    /**
     * The raw bits of the double are written as an eight-byte fixed64 field, which keeps NaN
     * payloads intact.
     */
    fun writeDouble(fieldNumber: Int, value: Double) {
        val output = target as CodedOutputStream
        output.writeFixed64(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    fun writeEnum(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeInt32(fieldNumber, value)
    }

    fun writeFixed32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    fun writeFixed64(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).writeFixed64(fieldNumber, value)
    }

    /**
     * The raw bits of the float are written as a four-byte fixed32 field.
     */
    fun writeFloat(fieldNumber: Int, value: Float) {
        val output = target as CodedOutputStream
        output.writeFixed32(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    fun writeGroup(fieldNumber: Int, schema: Schema<Any>, value: Any?) {
        val output = target as CodedOutputStream
        // A value that is not a MessageLite throws ClassCastException before any tag is written.
        val message = value as MessageLite
        // Wire types 3 and 4 mark the start and end of a group.
        output.writeTag(fieldNumber, 3)
        // output.wrapper is the link set by the CodedOutputStream constructor. The nested fields
        // are written through it between the start and end tags.
        schema.writeTo(message, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    fun writeInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeInt32(fieldNumber, value)
    }

    /**
     * int64 is written as a varint through writeUInt64, so a negative value takes the full ten
     * bytes.
     */
    fun writeInt64(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).writeUInt64(fieldNumber, value)
    }

    fun writeMessage(fieldNumber: Int, schema: Schema<Any>, value: Any?) {
        (target as CodedOutputStream).writeMessage(fieldNumber, value as MessageLite, schema)
    }

    /**
     * sfixed32 uses the same four-byte layout as fixed32, so the signed value is written bit for
     * bit.
     */
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    /**
     * sfixed64 uses the same eight-byte layout as fixed64.
     */
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).writeFixed64(fieldNumber, value)
    }

    /**
     * Part of the content info delegate: returns the clip of the ContentInfo held in target.
     */
    final override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    // ZigZag encoding.
    fun writeSInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeUInt32(fieldNumber, (value shr 31) xor (value shl 1))
    }

    // No-op by default.
    override fun setFirstBaselineToTopHeight(firstBaselineToTopHeight: Int) {}

    // ZigZag encoding.
    fun writeSInt64(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).writeUInt64(fieldNumber, (value shr 63) xor (value shl 1))
    }

    /**
     * Cancels every pending hover action, then finds where the hovered menu sits in the popup's
     * list of showing menus.
     */
    final override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = target as CascadingMenuPopup
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val size = popup.showingMenus.size
        var index = 0
        while (true) {
            // Reaching the end of the list marks the menu as not found with -1.
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (popup.showingMenus[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        // A menu that is not showing posts nothing.
        if (index == -1) {
            return
        }
        // The info just after the hovered menu is passed on. For example, with [A, B] showing,
        // hovering in A passes B, and hovering in B passes null.
        index++
        val nextInfo = if (index < popup.showingMenus.size) popup.showingMenus[index] as CascadingMenuInfo else null
        val runnable = MenuHoverRunnable(this, nextInfo, item, menu, 0)
        val uptime = SystemClock.uptimeMillis() + 200L
        // The runnable is posted 200 ms ahead with the menu as its token, so onItemHoverExit can
        // cancel just this menu's action.
        popup.hoverHandler.postAtTime(runnable, menu, uptime)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, fileExtension: FileExtension): File {
        // Temp names get ".temp" placed before the extension, so getCachedFile never finds a file
        // that is only partly written.
        val fileName = filenameForUrl(url, fileExtension, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                // Copies the stream in 1024-byte chunks until read returns -1.
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                // The output is closed before the input, and both are closed even when a read or
                // write throws. The exception still reaches the caller.
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    final override fun buildFetcher(manager: AssetManager, path: String): AssetPathDataFetcher {
        // Each call makes a new asset fetcher for the path, created with 0.
        return AssetPathDataFetcher(manager, path, 0)
    }

    fun writeUInt32(fieldNumber: Int, value: Int) {
        (target as CodedOutputStream).writeUInt32(fieldNumber, value)
    }

    /**
     * Builds a new ObjectGraph on each call from the seven GraphArguments fields, each cast to its
     * expected type.
     */
    final override fun get(): Any {
        val args = target as GraphArguments
        return ObjectGraph(
            args.first as Binding, args.second as Binding, args.third as Binding, args.fourth as Binding,
            args.options as GraphOptions, args.registry as GraphRegistry, args.support as SupportHandle
        )
    }

    fun writeUInt64(fieldNumber: Int, value: Long) {
        (target as CodedOutputStream).writeUInt64(fieldNumber, value)
    }

    /**
     * Removes only the callbacks tokened with this menu, leaving hover actions for other menus in
     * place.
     */
    final override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingMenuPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Part of the content info delegate: returns the flags of the ContentInfo held in target.
     */
    final override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Returns the live bundle, so changes the caller makes show up in later getUseCaseConfig
     * results.
     */
    final override fun getMutableConfig(): MutableOptionsBundle {
        return target as MutableOptionsBundle
    }

    final override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Works under the session lock so the state check and the close cannot interleave with other
     * session changes.
     */
    final override fun onFailure(t: Throwable) {
        val session = target as CaptureSession
        synchronized(session.sessionLock) {
            (session.opener.impl as SessionOpenerImpl).stop()
            val state = StateOrdinals.ordinalOf(session.state)
            // Only state ordinals 3, 5 and 6 lead to a close. A CancellationException never does,
            // and the opener is stopped in every case.
            if ((state == 3 || state == 5 || state == 6) && t !is CancellationException) {
                CameraLogger.warn("CaptureSession")
                session.finishClose()
            }
        }
    }

    // No-op by default.
    override fun setLastBaselineToBottomHeight(lastBaselineToBottomHeight: Int) {}

    /**
     * Part of the content info delegate: returns the source of the ContentInfo held in target.
     */
    final override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    final override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val data = activityResult.data
        // The response code is read from the result intent by zzb.zze, and that intent may be
        // null.
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.d
        // When the activity's d field is set, send is called on it with the response code and the
        // extras, or with null when there is no intent.
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = activityResult.resultCode
        // Any result code other than RESULT_OK, or a non-zero response code, is logged.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                String.format(
                    "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                    Integer.valueOf(resultCode), Integer.valueOf(responseCode)
                )
            )
        }
        // The activity is finished whatever the outcome.
        activity.finish()
    }

    final override fun buildUriFetcher(uri: Uri): DataFetcher<*> {
        // The target must be a ContentResolver. The fetcher is created with 1.
        return LocalUriDataFetcher(target as ContentResolver, uri, 1)
    }

    final override fun attachCompleter(completer: Completer): Any {
        // A second completer fails the check, so the result completer can only be attached once.
        helpers.LibraryHelpers.checkArgument("The result can only set once!", (target as ListFuture).resultCompleter == null)
        (target as ListFuture).resultCompleter = completer
        // The returned label includes this wrapper's toString.
        return "ListFuture[" + this + "]"
    }

    final override fun onSuccess(result: Any?) {
    }

    /**
     * Picks the loader by kind: 25 builds an asset loader, 27 builds a resource loader around a
     * Uri to AssetFileDescriptor loader taken from multiFactory, and any other kind gives a
     * UriLoader that uses this wrapper as its fetcher factory.
     */
    final override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            25 -> AssetUriLoader(target as AssetManager, this)
            27 -> ResourceLoader(target as Resources, multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java))
            else -> UriLoader(this)
        }
    }

    final override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returns false, so the selection is not handled here.
        return false
    }

    final override fun teardown() {}

    final override fun onResultReceived(code: Int, data: Any?) {
        // The diagnostics are logged first, then the code is set on the receiver held in target.
        ProfileInstaller.LOG_DIAGNOSTICS.onResultReceived(code, data)
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    final override fun toString(): String {
        // Only kind 14 prints the wrapped ContentInfo. Every other kind falls back to Object's
        // default.
        return when (this.kind) {
            14 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    // No-op by default.
    override fun setLineHeight(unit: Int, lineHeight: Float) {}

    final override fun onMenuModeChange(menu: MenuBuilder) {
        val actionBar = target as ToolbarActionBar
        // If the toolbar's overflow menu is showing, the panel is reported closed. Otherwise the
        // menu is reported open only when onPreparePanel agrees. When neither condition holds,
        // nothing is called.
        if (actionBar.decorToolbar.toolbar.isOverflowMenuShowing()) {
            actionBar.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        } else if (actionBar.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            actionBar.windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun createFromFontFamilyFilesResourceEntry(
        context: Context,
        family: FontFamilyFilesEntry,
        resources: Resources,
        style: Int
    ): Typeface? {
        // Picks the resource file whose weight and italic flag best match the style.
        val extractor = FontFileStyleExtractor(this, 14)
        // No entries gives null before any file is read.
        val entry = findBestFont(family.entries, style, extractor) as FontFileEntry? ?: return null
        val resourceId = entry.resourceId
        val fileName = entry.fileName
        val typeface = TypefaceCompat.impl.createFromResourcesFontFile(context, resources, resourceId, fileName, style)
        if (typeface != null) {
            // The cache key is built from resources, id, file name, 0 and style. Only a typeface
            // that was actually created is cached.
            val key = TypefaceCompat.createResourceUid(resources, resourceId, fileName, 0, style)
            TypefaceCompat.typefaceCache.put(key, typeface)
        }
        // Read the hidden native handle so the family can be looked up later.
        val nativeInstance: Long
        if (typeface != null) {
            nativeInstance = try {
                // Reflection reads the typeface's native_instance field. A missing or inaccessible
                // field gives 0.
                val declaredField = Typeface::class.java.getDeclaredField("native_instance")
                declaredField.isAccessible = true
                (declaredField.get(typeface) as Number).toLong()
            } catch (e: NoSuchFieldException) {
                0L
            } catch (e: IllegalAccessException) {
                0L
            }
        } else {
            nativeInstance = 0L
        }
        // A handle of 0 is never stored. Otherwise the handle maps to the family in the
        // ConcurrentHashMap that initialTarget makes for kind 13.
        if (nativeInstance != 0L) {
            (target as ConcurrentHashMap<Any, Any>).put(nativeInstance, family)
        }
        return typeface
    }

    open fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        val length = fonts.size
        var stream: InputStream? = null
        // An empty array returns null before any stream is opened. This also means findBestInfo
        // cannot return null on the next step.
        if (length < 1) {
            return null
        }
        val font = findBestInfo(style, fonts)
        try {
            stream = context.contentResolver.openInputStream(font!!.uri)
            // A failure to open the stream returns null, and the stream is closed quietly in every
            // case, even when it is null.
            return createFromInputStream(context, stream)
        } catch (e: IOException) {
            return null
        } finally {
            TempFileUtils.closeQuietly(stream)
        }
    }

    open fun createFromInputStream(context: Context, stream: InputStream?): Typeface? {
        // Returns null if no temp file can be made or the copy fails.
        val file = TempFileUtils.getTempFile(context) ?: return null
        try {
            if (!TempFileUtils.copyStreamToFile(file, stream)) {
                return null
            }
            // Typeface.createFromFile runs before the finally block, so the typeface is built
            // before the temp file is deleted. A RuntimeException while building it gives null.
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String?,
        style: Int
    ): Typeface? {
        val file = TempFileUtils.getTempFile(context) ?: return null
        try {
            // Copies the resource with the given id into the temp file. As in
            // createFromInputStream, the temp file is always deleted and a RuntimeException gives
            // null.
            if (!TempFileUtils.copyResourceToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    companion object {

        /**
         * Gives the starting target for each kind: 7 looks up a capture quirk, 8 makes an empty
         * set, 9 makes a new bundle, 13 makes a concurrent map, 29 makes an empty deque, and any
         * other kind looks up a surface quirk.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                7 -> DeviceQuirks.quirks.get(CaptureQuirk::class.java)
                8 -> LinkedHashSet<Any>()
                9 -> MutableOptionsBundle.create()
                13 -> ConcurrentHashMap<Any, Any>()
                29 -> ArrayDeque<Any>(0)
                else -> DeviceQuirks.quirks.get(SurfaceQuirk::class.java)
            }
        }

        @JvmStatic
        fun openImageDataUrl(dataUrl: String): ByteArrayInputStream {
            // The checks run in order: a data:image prefix, then a comma, then a header ending in
            // ";base64". Each failure throws IllegalArgumentException.
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            var commaIndex = dataUrl.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            commaIndex++
            val bytes = Base64.decode(dataUrl.substring(commaIndex), Base64.DEFAULT)
            return ByteArrayInputStream(bytes)
        }

        @JvmStatic
        fun filenameForUrl(url: String, fileExtension: FileExtension, isTemp: Boolean): String {
            var suffix = fileExtension.extension
            if (isTemp) {
                suffix = StringConcat.pair(".temp", suffix)
            }
            // Every run of non-word characters is removed, so slashes, dots and colons vanish from
            // the URL.
            var name = url.replace("\\W+".toRegex(), "")
            // The name and suffix must fit in 242 characters. A five-character suffix, for
            // example, leaves room for 237.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                // Names that are too long are replaced by their MD5 hex digest.
                val digest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is not available, the long name is cut to the maximum length instead
                    // of being hashed.
                    name = name.substring(0, maxLength)
                    return StringConcat.triple("lottie_cache_", name, suffix)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // Each digest byte becomes two lowercase hex digits, so a hashed name is
                    // always 32 characters.
                    builder.append(String.format("%02x", java.lang.Byte.valueOf(b)))
                }
                name = builder.toString()
            }
            return StringConcat.triple("lottie_cache_", name, suffix)
        }

        // Picks the entry closest to the requested weight and italic style.
        @JvmStatic
        fun findBestFont(fonts: Array<out Any?>, style: Int, extractor: StyleExtractor): Any? {
            // Bit 1 of style chooses weight 700 instead of 400, and bit 2 asks for italic.
            val targetWeight = if ((style and 1) == 0) 400 else 700
            val italic = (style and 2) != 0
            var best: Any? = null
            var bestScore = Int.MAX_VALUE
            for (font in fonts) {
                // The score is twice the weight gap plus 1 if the italic flag does not match. For
                // style 3 (700, italic), an upright 700 scores 1 and an italic 600 scores 200, so
                // the upright 700 wins.
                val score = Math.abs(extractor.getWeight(font) - targetWeight) * 2 +
                    (if (extractor.isItalic(font) == italic) 0 else 1)
                // The strict comparison keeps the earlier entry on a tie. An empty array returns
                // null.
                if (best == null || bestScore > score) {
                    best = font
                    bestScore = score
                }
            }
            return best
        }

        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CameraCharacteristicsCompat): TaggedWrapper {
            val sdk = Build.VERSION.SDK_INT
            var ranges: TaggedWrapper? = null
            // Dynamic range profiles are read only on API 33 and above, and only when the camera
            // reports them. That branch already meets the check below.
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    helpers.LibraryHelpers.checkArgument(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= Build.VERSION_CODES.TIRAMISU
                    )
                    // The profiles are wrapped and held as target with kind 5.
                    ranges = TaggedWrapper(DynamicRangeProfilesWrapper(profiles), 5)
                }
            }
            // Otherwise the shared DEFAULT is returned.
            return ranges ?: DynamicRangeDefaults.DEFAULT
        }
    }
}
