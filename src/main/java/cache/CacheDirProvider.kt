package cache

import android.content.Context

/** Gives the context whose cache directory holds the network cache. */
class CacheDirProvider(@JvmField val context: Context)
