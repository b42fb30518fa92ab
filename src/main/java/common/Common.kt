/*
 * File helpers that write a stream or a raw resource into a fresh cache file. Every failure comes
 * back as null or false instead of an exception.
 */
package common

import android.content.Context
import android.content.res.Resources
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/** Temporary font files. */
object TempFileUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // An IOException on close is swallowed; other exceptions still propagate.
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }

    /** A new, not yet existing file in the cache directory, or null when none can be made. */
    @JvmStatic
    fun getTempFile(context: Context): File? {
        val dir = context.cacheDir ?: return null
        // The name holds the process and thread ids, so different threads and processes try
        // different names, such as .font1234-5678-0.
        val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
        for (i in 0 until 100) {
            val file = File(dir, prefix + i)
            try {
                // createNewFile returns false when the file already exists, so up to 100 suffixes
                // are tried before giving up.
                if (file.createNewFile()) return file
            } catch (e: IOException) {
            }
        }
        return null
    }

    @JvmStatic
    fun copyStreamToFile(file: File, stream: InputStream?): Boolean {
        if (stream == null) return false
        var output: FileOutputStream? = null
        return try {
            // false means existing content is overwritten, not appended.
            output = FileOutputStream(file, false)
            stream.copyTo(output)
            true
        } catch (e: IOException) {
            false
        } finally {
            // Only the output is closed; the input stream is left to the caller.
            closeQuietly(output)
        }
    }

    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean {
        var stream: InputStream? = null
        return try {
            stream = resources.openRawResource(id)
            copyStreamToFile(file, stream)
        } catch (e: Resources.NotFoundException) {
            false
        } finally {
            closeQuietly(stream)
        }
    }
}
