package zoom

import android.graphics.Matrix
import android.graphics.PointF
import com.pribevel.customViews.zoomableMirrorImage.ZoomableMirrorLayout

/**
 * Zoom state shared by every ZoomableMirrorLayout, so the original and the edited FTD images move
 * together. imageWidth/imageHeight are the image's size on screen at zoom 1 (fitted to the view);
 * zoom is relative to that fit.
 */
object ZoomStateHolder {
    var matrix = Matrix()
    val values = FloatArray(9)
    var viewWidth = 0
    var viewHeight = 0
    var imageWidth = 0f
    var imageHeight = 0f
    var zoom = 1f
    val minZoom = 1f
    val maxZoom = 4f
    var touchMode = ZoomableMirrorLayout.TouchMode.NONE
    var focusX = 0f
    var focusY = 0f
    var scaleFactor = 1f
    val currentPoint = PointF()
    val startPoint = PointF()

    fun reset() {
        matrix.reset()
        viewWidth = 0
        viewHeight = 0
        imageWidth = 0f
        imageHeight = 0f
        zoom = 1f
        touchMode = ZoomableMirrorLayout.TouchMode.NONE
        focusX = 0f
        focusY = 0f
        scaleFactor = 1f
        currentPoint.set(0f, 0f)
        startPoint.set(0f, 0f)
    }
}
