/*
 * Camera2 geometry for digital zoom and tap-to-focus. cropRegionForZoom picks a centred crop of
 * the sensor's active array. The AF and AE helpers turn a view-relative tap into a square inside
 * that crop, sized 0.2 and 0.3 of its shorter side respectively, with maximum metering weight.
 */
package com.talreren.dce;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

/** Metering regions for tap-to-focus and the crop region for a zoom factor. */
class AutoFocusHelper {
    private static final float AF_REGION_SIZE = 0.2f;
    private static final float AE_REGION_SIZE = 0.3f;

    /** "No region": lets the camera choose. */
    static MeteringRectangle[] getZeroWeightRegion() {
        return new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};
    }

    /** The centred part of the sensor's active array that a zoom factor shows. */
    static Rect cropRegionForZoom(CameraCharacteristics characteristics, float zoom) {
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // With a 4000×3000 array at offset 0 and zoom 2, halfW is 1000 and halfH 750, giving
        // Rect(1000, 750, 3000, 2250). Zoom 1 returns the whole array.
        int halfW = (int) (sensor.width() / (2 * zoom));
        int halfH = (int) (sensor.height() / (2 * zoom));
        return new Rect(sensor.centerX() - halfW, sensor.centerY() - halfH, sensor.centerX() + halfW, sensor.centerY() + halfH);
    }

    static MeteringRectangle[] afRegionsForNormalizedCoord(float x, float y, Rect cropRegion, int sensorOrientation) {
        return regionsForNormalizedCoord(x, y, AF_REGION_SIZE, cropRegion, sensorOrientation);
    }

    static MeteringRectangle[] aeRegionsForNormalizedCoord(float x, float y, Rect cropRegion, int sensorOrientation) {
        return regionsForNormalizedCoord(x, y, AE_REGION_SIZE, cropRegion, sensorOrientation);
    }

    /** A square of size (a fraction of the crop's shorter side) around the point (x, y in 0..1 of the view), in sensor coordinates. */
    private static MeteringRectangle[] regionsForNormalizedCoord(float x, float y, float size, Rect cropRegion, int sensorOrientation) {
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        // Turns a view-relative point into sensor orientation by rotating it about the centre by
        // minus the orientation. With orientation 90, the tap (0.8, 0.5) becomes (0.5, 0.2).
        matrix.setRotate(-sensorOrientation, 0.5f, 0.5f);
        matrix.mapPoints(point);
        // With a 2000×1500 crop and AF size 0.2, half is 0.2 × 1500 / 2 = 150, which makes a
        // 300-pixel square.
        int half = (int) (size * Math.min(cropRegion.width(), cropRegion.height()) / 2);
        // Scales the rotated point into the crop and adds its top-left. With the crop above, (0.5,
        // 0.2) gives cx 1000 + 1000 = 2000 and cy 750 + 300 = 1050, so the region is (1850, 900,
        // 2150, 1200).
        int cx = cropRegion.left + (int) (point[0] * cropRegion.width());
        int cy = cropRegion.top + (int) (point[1] * cropRegion.height());
        Rect region = new Rect(cx - half, cy - half, cx + half, cy + half);
        // Clamps the square to the crop, so a tap near an edge yields a smaller region that still
        // lies inside the crop.
        region.left = Math.max(region.left, cropRegion.left);
        region.top = Math.max(region.top, cropRegion.top);
        region.right = Math.min(region.right, cropRegion.right);
        region.bottom = Math.min(region.bottom, cropRegion.bottom);
        return new MeteringRectangle[]{new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX)};
    }
}
