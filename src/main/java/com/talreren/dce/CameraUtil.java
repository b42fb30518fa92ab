/*
 * Maps a rectangle from frame coordinates to view coordinates with one Matrix. It rotates about
 * the source centre, moves the rotated source bounds to the origin, then scales them to fill the
 * view.
 */
package com.talreren.dce;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

class CameraUtil {
    /** Maps a region of the frame (whose bounds are srcRegion) to the view, turning it by rotationDegrees first. */
    static Rect ConvertFrameRegionToViewRegion(Rect frameRegion, Rect srcRegion, int rotationDegrees, Size viewSize) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees, srcRegion.centerX(), srcRegion.centerY());
        RectF src = new RectF(srcRegion);
        matrix.mapRect(src);
        // mapRect changed src in place, so src now holds the rotated bounds. For 90 degrees, a
        // 640x480 source becomes 480x640, and this shift puts its corner at 0,0.
        matrix.postTranslate(-src.left, -src.top);
        // With a 480x640 rotated source and a 1080x1440 view, both factors are 2.25. Unequal
        // factors stretch the region.
        matrix.postScale(viewSize.getWidth() / src.width(), viewSize.getHeight() / src.height());
        RectF region = new RectF(frameRegion);
        matrix.mapRect(region);
        Rect out = new Rect();
        region.round(out);
        return out;
    }
}
