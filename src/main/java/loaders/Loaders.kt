/*
 * Declares Glide-style loading parts: factories build model loaders from a multi-factory, data
 * sources open Glide DataFetchers for uris, and a converter wraps byte arrays and reports its data
 * class. ByteArrayLoader keeps its converter, ResourceLoader keeps its resources and factory, and
 * ResourceFactory.shared is one instance for all callers.
 */
package loaders

import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

/** Loads a model. */
interface ModelLoader

/** Gives loaders for a model. */
interface MultiModelLoaderFactory

/** Opens fetchers for uris. */
interface DataSource {
    fun createDataFetcher(uri: Uri): DataFetcher<*>
}

/** Builds a loader. */
interface ModelLoaderFactory {
    /**
     * Can return null, so callers need a null check before using the loader.
     */
    fun build(multiFactory: MultiModelLoaderFactory): ModelLoader?
}

/** Converts bytes. */
interface ByteArrayConverter {
    fun getDataClass(): Class<ByteBuffer>
    fun wrapBytes(bytes: ByteArray): Any
}

/** Loads byte arrays through [converter]. */
class ByteArrayLoader<A, B>(@JvmField val converter: Any?) : ModelLoader

/** Opens resource data. */
class ResourceFactory {
    companion object {
        @JvmField
        val shared = ResourceFactory()
    }
}

/** Loads resources. */
class ResourceLoader<T>(@JvmField val resources: Resources, @JvmField val factory: ResourceFactory) : ModelLoader
