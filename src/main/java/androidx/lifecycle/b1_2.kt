package androidx.lifecycle

import android.content.pm.PackageManager
import android.content.pm.Signature

/**
 * Reads the signing certificates of a font provider's package.
 */
abstract class b1_2 {
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun B(manager: PackageManager, packageName: String): Array<Signature> =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
}
