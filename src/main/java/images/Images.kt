package images

import android.graphics.Rect
import android.util.Size

/** An image. */
interface ImageResource

/** Resolution, crop and rotation of a stream. */
data class ResolutionInfo(val resolution: Size, val cropRect: Rect, val rotationDegrees: Int)
