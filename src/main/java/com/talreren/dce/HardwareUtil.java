/*
 * Checks sensor support through the SensorManager system service. A missing service is treated the
 * same as a missing accelerometer.
 */
package com.talreren.dce;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

class HardwareUtil {
    /** True when the device has the accelerometer that sensor control reads. */
    static boolean judgeSensorSupport(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
