/*
 * Reads a package's signatures with the deprecated GET_SIGNATURES flag; an unknown package throws
 * NameNotFoundException, and a missing signatures array becomes an empty one.
 */
package fontprovider

import android.content.pm.PackageManager
import android.content.pm.Signature

/**
 * Reads the signing certificates of a font provider's package.
 */
abstract class SignatureReader {
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature> =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
}
