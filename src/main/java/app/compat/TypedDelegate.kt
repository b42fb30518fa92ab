/*
 * Adapts one untyped target object to many callback and loader interfaces, with an integer kind
 * chosen by the constructor. Each secondary constructor builds or receives the target and fixes
 * its kind, and everything funnels into the primary constructor. Most methods cast `wrapped` to
 * the one type they expect, so a caller must use only the methods that match the kind it built; a
 * mismatch fails with ClassCastException. Behaviour changes with kind only in hashCode, equals and
 * toString (kind 10), onError and onSuccess (kind 7) and build (kind 28).
 */
package app.compat

import actions.ActionModeCallback
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Size
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import widgets.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentMenuProvider
import androidx.work.ApiLevelMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResult
import buffers.ByteBufferUtil
import builders.ResultBuilder
import clips.UriDescription
import com.bumptech.glide.load.ImageHeaderParser
import config.ConfigProvider
import config.ConfigSource
import config.Registry
import decoders.DecoderInput
import decoders.DecoderSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import futures.ActionListener
import holders.ResultHolder
import images.ImageResource
import images.ResolutionInfo
import loaders.MultiModelLoaderFactory
import loaders.DataSource
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.ByteArrayLoader
import loaders.ResourceFactory
import loaders.ResourceLoader
import loaders.ByteArrayConverter
import menus.MenuCallback
import menus.SubMenuBuilder
import ui.listeners.CloseableMenu
import ui.listeners.ViewOwner
import metrics.ItemMetrics
import results.ImageCloseable
import results.ResultBuffer
import strings.StringFormatter
import styles.ImageTypeSource
import surfaces.SurfaceNode
import tasks.CallbackTask
import tasks.CallbackWrapper
import app.format.CrashReporter
import values.ValueSink
import viewcompat.InsetsApi30
import viewcompat.InsetsCompat
import viewcompat.ListenerHolder
import widgets.MenuPresenterCallback
import widgets.ToolbarNode
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delegate working on [wrapped]; [kind] selects how the shared members behave.
 */
class TypedDelegate : MenuPresenterCallback, ViewOwner, MenuCallback, ActionListener, ValueSink, ImageTypeSource,
    DecoderSource, DataSource, ByteArrayConverter, ModelLoaderFactory {
    /**
     * Target object whose runtime type depends on the constructor used; methods cast it without
     * checking kind first.
     */
    @JvmField
    var wrapped: Any? = null

    /**
     * Kind code; inside this class only 7, 10 and 28 change what a method does.
     */
    @JvmField
    var kind = 0

    /**
     * Every other constructor ends here, so both fields are always assigned together.
     */
    constructor(wrapped: Any?, kind: Int) {
        this.wrapped = wrapped
        this.kind = kind
    }

    /**
     * Kind 18 with an unset AtomicBoolean as the target.
     */
    constructor() : this(AtomicBoolean(false), 18)

    /**
     * The target comes from wrappedFor, e.g. kind 12 gives an empty ArrayList, the type removeLast
     * casts to; unlisted kinds get a HashSet.
     */
    constructor(kind: Int) : this(wrappedFor(kind), kind)

    /**
     * Kind 15; the Android call returns null when no provider matches the uri, which leaves
     * `wrapped` null.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 15
    )

    /**
     * Kind 10, so hashCode, equals and toString forward to the built ResolutionInfo.
     */
    constructor(size: Size, cropRect: Rect, rotationDegrees: Int) : this(
        resolutionInfoOf(size, cropRect, rotationDegrees), 10
    )

    /**
     * Kind 16; insetsFor picks the implementation by SDK level.
     */
    constructor(view: View) : this(insetsFor(view), 16)

    /**
     * Also kind 16, but the InsetsApi30 gets no view and uses the given controller directly.
     */
    constructor(insetsController: WindowInsetsController) : this(
        InsetsApi30(null).apply { controller = insetsController }, 16
    )

    /**
     * Kind 17; from API 25 (N_MR1) the three values go into a UriDescription, below that into a
     * ResultBuilder with the extra arguments 15 and 0.
     */
    constructor(
        uri: Uri?,
        clip: ClipDescription?,
        extraStream: Uri?
    ) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            UriDescription(uri, clip, extraStream)
        } else {
            ResultBuilder(uri, clip, extraStream, 15, 0)
        }, 17
    )

    /**
     * `source` is ignored; `this` cannot be passed in the delegation call, so the
     * ActionModeCallback is set in the body, kind 27.
     */
    constructor(source: Any?) : this(null, 27) {
        wrapped = ActionModeCallback(this)
    }

    /**
     * Same class for every kind.
     */
    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    /**
     * Opening mode on a submenu first closes the whole tree from its root, then the toolbar's
     * callback is told, if it has one.
     */
    override fun onMenuModeChange(menu: CloseableMenu, closeAll: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.rootMenu().close(false)
        }
        (wrapped as ToolbarNode).callback?.onMenuModeChange(menu, closeAll)
    }

    /**
     * Returns false when no callback is set; the && keeps the null callback from being called.
     */
    override fun onMenuItemSelected(menu: CloseableMenu, item: MenuItem): Boolean {
        val toolbar = wrapped as Toolbar
        return toolbar.menuCallback != null && toolbar.menuCallback.onMenuItemSelected(menu, item)
    }

    /**
     * Opening the presenter's own root menu is refused; for any other menu the item id is recorded
     * before forwarding, and the cast expects a SubMenuBuilder.
     */
    override fun onSubMenuOpened(menu: CloseableMenu): Boolean {
        val presenter = wrapped as ToolbarNode
        if (menu === presenter.menu) return false
        presenter.openSubMenuId = (menu as SubMenuBuilder).item.itemId
        val callback = presenter.callback
        return callback?.onSubMenuOpened(menu) ?: false
    }

    /**
     * Throws NullPointerException when result is null; a second call leaves the first value, since
     * complete has no effect on a completed deferred.
     */
    @Suppress("UNCHECKED_CAST")
    fun completeDeferred(result: BillingResult?, message: String?) {
        val deferred = wrapped as Deferred<*>
        val consumeResult = ConsumeResult(result!!, message)
        (deferred as CompletableDeferred<Any?>).complete(consumeResult)
    }

    /**
     * Closes with animation only if the drawer is open and not locked open; the return says
     * whether a close was started.
     */
    override fun dismissDrawer(view: View): Boolean {
        val drawer = wrapped as DrawerLayout
        if (drawer.isDrawerOpen(view) && drawer.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(view, true)
            return true
        }
        return false
    }

    /**
     * Menu providers prepare the menu only while the overflow popup is absent or hidden; the
     * toolbar callback is told in both cases.
     */
    override fun onMenuOpened(menu: CloseableMenu) {
        val presenter = (wrapped as Toolbar).menuView.overflowPopup
        if (presenter == null || !presenter.isShowing()) {
            for (holder in ((wrapped as Toolbar).menuHost.menuProviders as CopyOnWriteArrayList<ListenerHolder>)) {
                (holder as FragmentMenuProvider).host.prepareMenu(menu)
            }
        }
        (wrapped as Toolbar).menuCallback?.onMenuOpened(menu)
    }

    /**
     * Removes and returns the last element; an empty list throws IndexOutOfBoundsException.
     */
    fun removeLast(): Any? {
        val list = wrapped as ArrayList<*>
        return list.removeAt(list.size-1)
    }

    /**
     * The fetcher reads the uri through the ContentResolver held in `wrapped`.
     */
    override fun createDataFetcher(uri: Uri): com.bumptech.glide.load.data.DataFetcher<*> {
        return com.bumptech.glide.load.data.ContentUriDataFetcher(0, wrapped as ContentResolver, uri)
    }

    /**
     * Reads from the metrics argument, not from `wrapped`.
     */
    override fun hasAlpha(meta: Any?): Boolean {
        return (meta as ItemMetrics).alpha
    }

    /**
     * For kind 10 the hash equals the ResolutionInfo's, consistent with equals below.
     */
    override fun hashCode(): Int {
        return when(kind) {
            10 -> return (wrapped as ResolutionInfo).hashCode()
            else -> super.hashCode()
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(e: Throwable?) {
        // Kind 7 closes this node, then every registry node ahead of it in the snapshot, stopping
        // at this node; later nodes stay open.
        if (kind == 7) {
            (wrapped as SurfaceNode).close()
            val node = wrapped as SurfaceNode
            val registry = node.registry
            for (other in registry.snapshot() as ArrayList<SurfaceNode>) {
                if (other === node) {
                    break
                }
                other.close()
            }
            // Removal from the pending set is made under the registry lock.
            synchronized(registry.lock) {
                (registry.pending as MutableSet<Any?>).remove(node)
            }
        } else {
            // Every other kind only reports the processor name; the throwable is not used.
            CrashReporter.report("SurfaceProcessorNode")
        }
    }

    /**
     * finally resets the buffer even when readType throws, so the next reader starts from the same
     * position.
     */
    @Throws(IOException::class)
    override fun getImageType(input: DecoderInput): ImageHeaderParser.ImageType {
        return try {
            input.readType(wrapped as ByteBuffer?)
        } finally {
            ByteBufferUtil.reset(wrapped as ByteBuffer?)
        }
    }

    /**
     * For kind 10 the ResolutionInfo is compared with `other` as given.
     */
    override fun equals(other: Any?): Boolean {
        return when(kind) {
            10 -> return (wrapped as ResolutionInfo).equals(other)
            else -> super.equals(other)
        }
    }

    /**
     * ByteBuffer.wrap shares the array, so later changes to it show in the buffer.
     */
    override fun wrapBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    /**
     * Kind 7 ignores success.
     */
    override fun onSuccess(result: Any?) {
        if (kind == 7) {
            // no-op
        } else {
            val image = result as ImageResource
            val buffer = (wrapped as ResultHolder).source as ResultBuffer
            // A result arriving after the buffer closed is closed at once instead of queued.
            if (buffer.closed.get()) {
                (image as ImageCloseable).close()
            } else {
                buffer.submit(CallbackTask(23, buffer, image), CallbackWrapper(image, 14))
            }
        }
    }

    /**
     * Kind 28 loads from the Resources in `wrapped`; other kinds use this delegate as the byte
     * converter.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader? {
        return when (kind) {
            28 -> ResourceLoader<Any>(wrapped as Resources, ResourceFactory.shared)
            else -> ByteArrayLoader<Any?, Any?>(this)
        }
    }

    override fun getImageWidth(meta: Any?): Int {
        return (meta as ItemMetrics).width
    }

    override fun toString(): String {
        return when(kind) {
            10 -> return (wrapped as ResolutionInfo).toString()
            else -> super.toString()
        }

    }

    companion object {
        /**
         * Volatile so a value set on one thread is seen by others.
         */
        @JvmField
        @Volatile
        var instance: TypedDelegate? = null

        private fun insetsFor(view: View): InsetsCompat {
            // InsetsApi30 from API 30 (R) up, the compat class below that.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insets = InsetsApi30(view)
                insets.view = view
                insets
            } else {
                InsetsCompat(view)
            }
        }

        private fun wrappedFor(kind: Int): Any? {
            return when (kind) {
                2 -> ArrayDeque<Any?>()
                8 -> Registry.instance.lookup(ConfigProvider::class.java)
                9 -> Registry.instance.lookup(ConfigSource::class.java)
                12 -> ArrayList<Any?>()
                // Mode 0 from API 28 (P) up, mode 1 below.
                13 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ApiLevelMode(0) else ApiLevelMode(
                    1
                )

                20 -> HashMap<Any?, Any?>()
                21 -> CrashReporter.forLooper(Looper.getMainLooper())
                else -> HashSet<Any?>()
            }
        }

        private fun resolutionInfoOf(
            size: Size,
            cropRect: Rect,
            rotationDegrees: Int
        ): ResolutionInfo {
            val builder = ResultBuilder(5)
            builder.first = size
            builder.second = cropRect
            builder.third = rotationDegrees
            // Collects each unset property name, e.g. only cropRect unset gives " cropRect" and
            // the message "Missing required properties: cropRect".
            var missing: String = if (builder.first == null) " resolution" else ""
            if (builder.second == null) {
                missing = "$missing cropRect"
            }
            if (builder.third == null) {
                missing = StringFormatter.append(missing, " rotationDegrees")
            }
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$missing")
            }
            return ResolutionInfo(
                builder.first as Size,
                builder.second as Rect,
                builder.third as Int
            )
        }

    }
}
