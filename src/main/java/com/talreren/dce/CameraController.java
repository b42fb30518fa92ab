/*
 * Abstract contract for a camera back end: binding a DCECameraView, choosing a camera by position
 * or name, resolution, frame rate, scan region, zoom, focus, torch, feature flags, photo capture
 * and advanced settings. It holds no state and no logic of its own, since every member but the
 * constructor is abstract, so each behaviour, including which state a call needs, comes from a
 * subclass. Frame, state and photo listeners are the channels through which results reach callers.
 */
package com.talreren.dce;

import android.graphics.PointF;
import android.util.Range;
import android.util.Size;

import java.util.List;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class CameraController {
    public CameraController() {}

    public abstract void setCameraView(DCECameraView view);
    public abstract DCECameraView getCameraView();

    public abstract void setCameraStateListener(DCECameraStateListener cameraStateListener);

    public abstract String[] getAllCameras();

    public abstract List<Size> getResolutionList();

    public abstract Size getResolution();

    public abstract String getSelectedCamera();

    public abstract void setResolution(EnumResolution resolution) throws CameraEnhancerException;

    public abstract boolean getScanRegionVisible();

    public abstract void setScanRegionVisible(boolean scanRegionVisible);

    public abstract RegionDefinition getScanRegion();

    public abstract void setScanRegion(RegionDefinition scanRegion) throws CameraEnhancerException;

    public abstract int getFrameRate();

    public abstract void setFrameRate(int frameRate) throws CameraEnhancerException;

    public abstract float getMaxZoomFactor();

    public abstract Range<Float> getAutoZoomRange();

    public abstract void setAutoZoomRange(Range<Float> autoZoomRange);

    public abstract EnumCameraState getCameraState();

    /**
     * Returns an int whose meaning is set by the subclass, while removeListener takes the listener
     * object itself rather than that value.
     */
    public abstract int addListener(DCEFrameListener listener);

    public abstract void removeListener(DCEFrameListener listener);

    public abstract void open() throws CameraEnhancerException;

    /**
     * Two focus overloads: plain coordinates, or a point with an explicit EnumFocusMode.
     */
    public abstract void setFocus(float x, float y) throws CameraEnhancerException;
    public abstract void setFocus(PointF point, EnumFocusMode focusMode) throws CameraEnhancerException;

    public abstract void close() throws CameraEnhancerException;

    public abstract void selectCamera(EnumCameraPosition position) throws CameraEnhancerException;

    public abstract void selectCamera(String cameraName) throws CameraEnhancerException;

    /**
     * resume and pause sit beside open and close, and each may throw CameraEnhancerException.
     */
    public abstract void resume() throws CameraEnhancerException;
    public abstract void pause() throws CameraEnhancerException;
    /**
     * Sets the zoom factor to control zooming in and out.
     * @param factor A camera zoom factor in a range from 1.0 to the camera's maximum zoom factor.
     * @throws CameraEnhancerException
     */
    public abstract void setZoom(float factor) throws CameraEnhancerException;

    /**
     * Turns on the device's torch(flashlight).
     */
    public abstract void turnOnTorch() throws CameraEnhancerException;
    /**
     * Turns off the device's torch(flashlight).
     */
    public abstract void turnOffTorch() throws CameraEnhancerException;

    public abstract EnumCameraPosition getCameraPosition();

    /**
     * Returns a boolean with no checked exception, and disableFeatures below likewise declares
     * none, unlike enableFeatures.
     */
    public abstract boolean isFeatureEnabled(int feature);

    /**
     * More advanced features: AutoFocus, TapToFocus, DoubleTapToZoom, FrameFilter, ImageSourceAdapter
     * @param feature EnumEnhancerFeatures
     * @throws CameraEnhancerException
     */
    public abstract void enableFeatures(int feature) throws CameraEnhancerException;
    /**
     * More advanced features: AutoFocus, TapToFocus, DoubleTapToZoom, FrameFilter, ImageSourceAdapter
     * @param feature EnumEnhancerFeatures
     */
    public abstract void disableFeatures(int feature);

    /**
     * The photo is delivered to the given DCEPhotoListener rather than returned.
     */
    public abstract void takePhoto(DCEPhotoListener photoListener);

    /**
     * Advanced settings can come from either a file path or a configuration string, and either may
     * throw CameraEnhancerException.
     */
    public abstract void updateAdvancedSettingsFromFile(String filePath) throws CameraEnhancerException;
    public abstract void updateAdvancedSettingsFromString(String configuration) throws CameraEnhancerException;
}
