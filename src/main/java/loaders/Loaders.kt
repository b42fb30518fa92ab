package loaders

import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

/** Loads a model. */
interface DialogDismissListener

/** Gives loaders for a model. */
interface ContentLoader

/** Opens fetchers for uris. */
interface DataSource {
    fun createDataFetcher(uri: Uri): DataFetcher<*>
}

/** Builds a loader. */
interface DialogShowListener {
    fun createCallback(loader: ContentLoader): DialogDismissListener?
}

/** Converts bytes. */
interface StreamLoader {
    fun getDataClass(): Class<ByteBuffer>
    fun wrapBytes(bytes: ByteArray): Any
}

/** Loads byte arrays through [converter]. */
class ListenerAdapter<A, B>(@JvmField val converter: Any?) : DialogDismissListener

/** Opens resource data. */
class ResourceFactory {
    companion object {
        @JvmField
        val shared = ResourceFactory()
    }
}

/** Loads resources. */
class ResourceLoader<T>(@JvmField val resources: Resources, @JvmField val factory: ResourceFactory) : DialogDismissListener
