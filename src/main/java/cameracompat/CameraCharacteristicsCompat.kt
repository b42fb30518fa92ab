/*
 * A thin wrapper over camera2 characteristics.
 */
package cameracompat

import android.hardware.camera2.CameraCharacteristics

/** Reads camera characteristics. */
class CameraCharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    /**
     * Returns whatever CameraCharacteristics.get returns, which is null when the device lacks the
     * key.
     */
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
