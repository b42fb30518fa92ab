/*
 * Glide fetchers for assets and content uris that choose their data type from an int kind: 0
 * yields an AssetFileDescriptor and any other value an InputStream. loadResource opens the
 * resource, getDataClass reports the matching class, and close releases it. The same kind must
 * drive all three methods for the data to match its declared class.
 */
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.net.Uri
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.InputStream

/** Asset fetcher: kind 0 opens a file descriptor, any other kind a stream. */
class AssetPathDataFetcher(manager: AssetManager, path: String, private val kind: Int) : AssetPathFetcher<Any>(manager, path) {
    /**
     * openFd suits assets stored uncompressed, while open streams the bytes.
     */
    override fun loadResource(assetManager: AssetManager, path: String): Any =
        if (kind == 0) assetManager.openFd(path) else assetManager.open(path)

    /**
     * Both AssetFileDescriptor and InputStream implement Closeable, so one cast covers either
     * kind.
     */
    override fun close(data: Any) = (data as Closeable).close()

    /**
     * Must name the class of what loadResource returns for the same kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDataClass(): Class<Any> =
        (if (kind == 0) AssetFileDescriptor::class.java else InputStream::class.java) as Class<Any>
}

/** Local uri fetcher: kind 0 opens a file descriptor, any other kind a stream. */
open class LocalUriDataFetcher(resolver: ContentResolver, uri: Uri, private val kind: Int) : LocalUriFetcher<Any>(resolver, uri) {
    /**
     * Either resolver call can return null, and that null becomes a FileNotFoundException, so the
     * load fails instead of yielding null data.
     */
    override fun loadResource(uri: Uri, contentResolver: ContentResolver): Any =
        (if (kind == 0) contentResolver.openAssetFileDescriptor(uri, "r") else contentResolver.openInputStream(uri))
            ?: throw FileNotFoundException("No content for $uri")

    /**
     * A single Closeable cast works for both kinds, as in the asset fetcher.
     */
    override fun close(data: Any) = (data as Closeable).close()

    @Suppress("UNCHECKED_CAST")
    override fun getDataClass(): Class<Any> =
        (if (kind == 0) AssetFileDescriptor::class.java else InputStream::class.java) as Class<Any>
}

/** The same fetcher with the kind first. */
class ContentUriDataFetcher(kind: Int, resolver: ContentResolver, uri: Uri) : LocalUriDataFetcher(resolver, uri, kind)
