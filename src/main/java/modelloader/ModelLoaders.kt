/*
 * Declares Glide-style loader contracts: a multi-factory builds a loader for a pair of model and
 * data classes, and each factory builds its loader through that multi-factory and can be torn
 * down. AssetUriLoader opens asset fetchers through its opener, ResourceLoader hands resource ids
 * on to another loader, and UriLoader opens local uri fetchers through its factory.
 */
package modelloader

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.AssetPathDataFetcher

/** Loads data for a model. */
interface ModelLoader

/** Builds model loaders for model and data classes. */
interface MultiModelLoaderFactory {
    /**
     * Keyed by both classes, so one model class can get a different loader for each data class.
     */
    fun build(modelClass: Class<*>, dataClass: Class<*>): ModelLoader
}

/** Builds one kind of model loader. */
interface ModelLoaderFactory {
    fun build(multiFactory: MultiModelLoaderFactory): ModelLoader
    fun teardown()
}

/** Opens asset fetchers. */
interface AssetFetcherOpener {
    fun buildFetcher(manager: AssetManager, path: String): AssetPathDataFetcher
}

/** Opens fetchers for local uris. */
interface LocalUriFetcherFactory {
    fun buildUriFetcher(uri: Uri): DataFetcher<*>
}

/** Loads "file:///android_asset/" uris through [opener]. */
class AssetUriLoader(@JvmField val manager: AssetManager, @JvmField val opener: AssetFetcherOpener) : ModelLoader

/** Loads resource ids through the uri loader [uriLoader]. */
class ResourceLoader(@JvmField val resources: Resources, @JvmField val uriLoader: ModelLoader) : ModelLoader

/** Loads content and file uris through [factory]. */
class UriLoader(@JvmField val factory: LocalUriFetcherFactory) : ModelLoader
