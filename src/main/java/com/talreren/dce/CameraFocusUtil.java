/*
 * Frame gating and timed focus for the camera enhancer, driven by accelerometer readings.
 * onSensorChanged compares each reading with the previous one and sets a shared volatile moving
 * flag. process, isNeedDecode and endZoomBySensor read that flag, and process and isNeedDecode
 * also share lastFocusTime, so timed focus both triggers the refocus and opens the window that
 * drops frames. The settings are plain fields; destroy unregisters the listener when the owner is
 * done.
 */
package com.talreren.dce;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Per-frame focus and frame-filter work of the enhanced features: timed focus, and (with sensor control)
 * dropping frames and ending auto zoom while the device moves.
 */
class CameraFocusUtil implements SensorEventListener {
    private final CameraEnhancer enhancer;
    private final SensorManager sensorManager;
    private CameraEnhancerAlgorithm algorithm;
    private boolean ifFocusClarity;
    private boolean ifFocusStateFilter;
    private boolean ifSharpnessFilter;
    private boolean ifFocusTime;
    private boolean ifFocusSensor;
    private int focusTimeMs = 3000;
    /**
     * Length of the window after a timed focus in which isNeedDecode drops frames, when the
     * focus-state filter is on.
     */
    private int terminateFocusMs = 500;
    /**
     * Measured in hundredths of m/s² per axis, so 50 means a change of more than 0.5 m/s² counts
     * as movement.
     */
    private int sensorThreshold = 50;
    /**
     * Starts at 0, so the first process call with timed focus on refocuses immediately.
     */
    private long lastFocusTime;
    /**
     * Written by onSensorChanged and read by the frame methods, possibly on another thread;
     * volatile makes each write visible to them.
     */
    private volatile boolean moving;
    private float[] lastAcceleration;

    CameraFocusUtil(Context context, CameraEnhancer enhancer) {
        this.enhancer = enhancer;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    void addCamAlgorithmFilter(CameraEnhancerAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    void setIfFocusClarity(boolean enable) { ifFocusClarity = enable; }
    void setIfFocusStateFilter(boolean enable) { ifFocusStateFilter = enable; }
    void setIfSharpnessFilter(boolean enable) { ifSharpnessFilter = enable; }
    void setIfFocusTime(boolean enable) { ifFocusTime = enable; }
    void setFocusTimems(int ms) { focusTimeMs = ms; }
    void setTerminateFocusByTime(int ms) { terminateFocusMs = ms; }
    void setSensorThreshold(int threshold) { sensorThreshold = threshold; }

    void setIfFocusSensor(boolean enable) {
        ifFocusSensor = enable;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the flag is still stored but no listener is registered, so
        // moving stays false and the sensor checks never drop frames.
        if (sensor == null) {
            return;
        }
        if (enable) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.unregisterListener(this);
            // Clearing moving keeps a stale last reading from holding frames back once the
            // listener stops.
            moving = false;
        }
    }

    /** Timed focus: refocuses at the centre every focusTimeMs while the device holds still. */
    void process() {
        long now = System.currentTimeMillis();
        // With focusTimeMs 3000 and the last focus at 10000, a frame at 12500 is skipped and one
        // at 13001 triggers a refocus. While the device moves, lastFocusTime stays put, so the
        // focus falls on the first still frame.
        if (ifFocusTime && !moving && now - lastFocusTime > focusTimeMs) {
            // Stamped before the call, so a failed focus still waits a full period before
            // retrying, and it still opens the isNeedDecode window.
            lastFocusTime = now;
            try {
                enhancer.focusAtCenter();
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }
    }

    /** Auto zoom ends while the device moves. */
    boolean endZoomBySensor() {
        return ifFocusSensor && moving;
    }

    /** False drops the frame: it was taken while moving, or within terminateFocusMs of a timed focus. */
    boolean isNeedDecode() {
        // Movement takes precedence: a moving device drops the frame whatever the focus timing.
        if (ifFocusSensor && moving) {
            return false;
        }
        // With terminateFocusMs 500 and a timed focus at 10000, frames up to 10499 are dropped and
        // frames from 10500 onward are decoded.
        return !(ifFocusStateFilter && System.currentTimeMillis() - lastFocusTime < terminateFocusMs);
    }

    void destroy() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor, whatever setIfFocusSensor last did.
            sensorManager.unregisterListener(this);
        }
    }

    /** Moving: the acceleration changed by more than sensorThreshold/100 m/s² on an axis since the last reading. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Copied because the framework may reuse the event object and its array for later
        // readings.
        float[] values = event.values.clone();
        // The first reading only sets the baseline, and moving keeps its earlier value.
        if (lastAcceleration != null) {
            float limit = sensorThreshold / 100f;
            // With threshold 50 the limit is 0.5, so y going from 9.8 to 9.1 (a change of 0.7)
            // sets moving. The next reading is compared with this one, not with a resting
            // baseline.
            moving = Math.abs(values[0] - lastAcceleration[0]) > limit || Math.abs(values[1] - lastAcceleration[1]) > limit
                    || Math.abs(values[2] - lastAcceleration[2]) > limit;
        }
        lastAcceleration = values;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
