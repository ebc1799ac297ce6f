/*
 * Hosts a zoomable image view and turns touch input into pan and pinch-zoom changes on a transform
 * matrix held in ZoomStateHolder. Every instance shares that holder's zoom, sizes, points and
 * matrix, and the holder is reset when a layout is created and when it is detached. onTouch passes
 * each event first to a gesture detector, which handles press, scroll and tap, and then to a scale
 * detector unless the event was consumed. Both update the shared matrix, clamp it with
 * fixTranslation, push it to the image with applyMatrix and notify the Callback. setViewSize
 * supplies the size that clamping relies on, and callback is lateinit, so it must be assigned
 * before touches or image loads arrive.
 */
package com.pribevel.customViews.zoomableMirrorImage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import app.extensions.loadImageInto
import timing.TapTimer
import callbacks.ImageLoadCallback
import zoom.ZoomStateHolder
import zoom.ZoomableMirrorImageView
import utils.Logger

class ZoomableMirrorLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(
        context,
        attrs
    ),
    View.OnTouchListener {
    /**
     * Receives events tagged with this view's id; onTap also gets the zoom in effect when the tap
     * was accepted.
     */
    interface Callback {

        fun onTap(event: MotionEvent, zoomFact: Float)

        fun onLoadFailed(id: Int)

        fun onImageLoaded(id: Int, bitmap: Bitmap)

        fun onTransformChanged(id: Int)
    }

    private lateinit var gestureDetector: GestureDetector
    private lateinit var scaleGestureDetector: ScaleGestureDetector

    lateinit var zoomableMirrorImage: ZoomableMirrorImageView

    /**
     * Set only through markImageLoaded; loadImage does not set it.
     */
    private var imageLoaded: Boolean = false
    /**
     * Cleared by disableScale and never set back to true in this class; once it is false, the
     * scale listener ignores pinch gestures.
     */
    private var scaleEnabled: Boolean = true

    lateinit var callback: Callback

    init {
        init(context)
    }

    /**
     * Returns the shift that brings one axis's translation back into range. Content narrower than
     * the view may sit anywhere from 0 to the spare room, and wider content must cover the view,
     * so its offset lies between viewWidth - contentWidth and 0. Example: view 1000 and content
     * 1500 give the range -500..0, so transX -600 returns 100, transX 50 returns -50, and any
     * value in range returns 0.
     */
    private fun computeBoundsFix(transX: Float, viewWidth: Float, contentWidth: Float): Float {
        val minTransX: Float
        val maxTransX: Float

        if (contentWidth <= viewWidth) {
            minTransX = 0f
            maxTransX = viewWidth - contentWidth
        } else {
            minTransX = viewWidth - contentWidth
            maxTransX = 0f
        }

        var fixTransX = 0f
        if (transX < minTransX)
            fixTransX = -transX + minTransX
        else if (transX > maxTransX)
            fixTransX = -transX + maxTransX
        return fixTransX
    }

    private fun zeroIfContained(current: Float, lastTime: Float, scrollSize: Float): Float {
        // Compares scrollSize, the scaled content size, with lastTime, the view size passed in.
        // The drag delta is dropped on an axis where the content fits inside the view, so such
        // content cannot be dragged along that axis.
        return if (scrollSize <= lastTime) 0f else current
    }

    private fun fixTranslation() {
        // Fills the shared values array from the matrix to read the current translation.
        ZoomStateHolder.matrix.getValues(ZoomStateHolder.values)
        val transX = ZoomStateHolder.values[Matrix.MTRANS_X]
        val transY = ZoomStateHolder.values[Matrix.MTRANS_Y]

        val fixTransX = computeBoundsFix(
            transX,
            ZoomStateHolder.viewWidth.toFloat(),
            ZoomStateHolder.imageWidth * ZoomStateHolder.zoom
        )
        val fixTransY = computeBoundsFix(
            transY,
            ZoomStateHolder.viewHeight.toFloat(),
            ZoomStateHolder.imageHeight * ZoomStateHolder.zoom
        )
        // The correction is post-applied, so it shifts the image after all earlier scaling and
        // translation.
        if (fixTransX != 0f || fixTransY != 0f)
            ZoomStateHolder.matrix.postTranslate(fixTransX, fixTransY)

        Logger.log("ZoomableMirrorLayout-> fixTranslation-> transX: $transX")
        Logger.log("ZoomableMirrorLayout-> fixTranslation-> transY: $transY")
        Logger.log("ZoomableMirrorLayout-> fixTranslation-> fixTransX: $fixTransX")
        Logger.log("ZoomableMirrorLayout-> fixTranslation-> fixTransY: $fixTransY")
    }

    private fun applyZoom(scaleFact: Float, focusX: Float, focusY: Float) {
        var scale = scaleFact
        // Example: zoom 2 with max 3 and factor 2 would give 4, so zoom is clamped to 3 and the
        // matrix is scaled by 3 / 2 = 1.5 instead; this keeps the matrix and the stored zoom in
        // agreement.
        val origScale = ZoomStateHolder.zoom
        ZoomStateHolder.zoom *= scaleFact

        if (ZoomStateHolder.zoom > ZoomStateHolder.maxZoom) {
            ZoomStateHolder.zoom = ZoomStateHolder.maxZoom
            scale = ZoomStateHolder.maxZoom / origScale
        } else if (ZoomStateHolder.zoom < ZoomStateHolder.minZoom) {
            ZoomStateHolder.zoom = ZoomStateHolder.minZoom
            scale = ZoomStateHolder.minZoom / origScale
        }

        // While the content fits the view on either axis, scaling pivots on the view center; it
        // follows the pinch focus only when the content is larger than the view on both axes.
        if (ZoomStateHolder.imageWidth * ZoomStateHolder.zoom <= ZoomStateHolder.viewWidth ||
            ZoomStateHolder.imageHeight * ZoomStateHolder.zoom <= ZoomStateHolder.viewHeight
        ) {
            ZoomStateHolder.matrix.postScale(
                scale,
                scale,
                ZoomStateHolder.viewWidth / 2f,
                ZoomStateHolder.viewHeight / 2f
            )
        } else {
            ZoomStateHolder.matrix.postScale(scale, scale, focusX, focusY)
        }

        // Scaling around a point can push the edges past the bounds, so the translation is clamped
        // after every zoom.
        fixTranslation()
    }

    private fun init(context: Context) {
        zoomableMirrorImage = ZoomableMirrorImageView(context)
        // The shared holder is reset before its matrix is replaced, so a new layout does not
        // inherit zoom or touch points left by another instance.
        ZoomStateHolder.reset()
        isClickable = true
        scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
        gestureDetector = GestureDetector(context, GestureListener())
        ZoomStateHolder.matrix = Matrix()
        setOnTouchListener(this)
        addView(zoomableMirrorImage)
    }

    fun zoomAt(zoomFactor: Float, x: Float, y: Float) {
        zoomableMirrorImage.zoomAt(zoomFactor, x, y)
    }

    fun invalidateMirror() {
        zoomableMirrorImage.refresh()
    }

    fun disableScale() {
        scaleEnabled = false
    }

    fun setViewSize(width: Int, height: Int) {
        Logger.log("ZoomableMirrorLayout-> init-> width: $width, height: $height")
        ZoomStateHolder.viewHeight = height
        ZoomStateHolder.viewWidth = width
        // Only an unzoomed image is reset for the new size; a zoomed state is kept when the size
        // changes.
        if (ZoomStateHolder.zoom == 1f)
            resetZoom()
        zoomableMirrorImage.setViewSize(width, height)
    }

    fun isImageLoaded(): Boolean = imageLoaded

    fun loadImage(url: String?) {
        // callback is lateinit, so it must be set before the load finishes or the result handlers
        // throw.
        zoomableMirrorImage.loadImageInto(url, object : ImageLoadCallback {
            override fun onFailed() {
                callback.onLoadFailed(id)
            }

            override fun onLoaded(resource: Bitmap) {
                // The bitmap is set on the image before the callback runs.
                zoomableMirrorImage.setImageBitmap(resource)
                callback.onImageLoaded(id, resource)
            }
        })
    }

    fun resetZoom() {
        Logger.log("ZoomableMirrorLayout-> resetZoom")
        zoomableMirrorImage.resetZoom()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ZoomStateHolder.reset()
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        when (event.actionMasked) {
            // Each new gesture starts in drag mode; lifting one of several fingers stops panning
            // until the next down event.
            MotionEvent.ACTION_DOWN ->
                ZoomStateHolder.touchMode = TouchMode.DRAG

            MotionEvent.ACTION_POINTER_UP ->
                ZoomStateHolder.touchMode = TouchMode.NONE
        }
        // The gesture detector sees each event first, and when it consumes one, as with an
        // accepted single tap, the scale detector skips that event. onDown and onScroll return
        // false, so press and move events still reach the scale detector.
        if (gestureDetector.onTouchEvent(event))
            return true
        scaleGestureDetector.onTouchEvent(event)
        // Always consumes the event so this layout keeps receiving the rest of the gesture.
        return true
    }

    fun markImageLoaded() {
        imageLoaded = true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Returning true even when disabled keeps the gesture going, while onScale ignores it
            // and the touch mode stays unchanged.
            if (!scaleEnabled)
                return true

            ZoomStateHolder.touchMode = TouchMode.ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            if (!scaleEnabled)
                return true

            ZoomStateHolder.focusX = detector.focusX
            ZoomStateHolder.focusY = detector.focusY
            ZoomStateHolder.scaleFactor = detector.scaleFactor
            applyZoom(
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )
            // The shared matrix is changed first, then pushed to the image, and only then is the
            // listener told.
            zoomableMirrorImage.applyMatrix()
            callback.onTransformChanged(id)
            return true
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(motionEvent: MotionEvent): Boolean {
            val touchedPoint = PointF(motionEvent.x, motionEvent.y)
            // Both points start at the touch, so the first scroll delta is measured from the
            // press.
            ZoomStateHolder.currentPoint.set(touchedPoint)
            ZoomStateHolder.startPoint.set(ZoomStateHolder.currentPoint)
            zoomableMirrorImage.pressDown()
            callback.onTransformChanged(id)
            // Returning false lets the same down event reach the scale detector in onTouch.
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Panning runs in drag or zoom mode; after a pointer lifts, mode NONE stops it.
            if (ZoomStateHolder.touchMode == TouchMode.DRAG || ZoomStateHolder.touchMode == TouchMode.ZOOM) {
                val p = PointF(e2.x, e2.y) // Current touch coordinates
                // The delta is measured from the last handled point instead of using distanceX and
                // distanceY, and currentPoint moves forward after each step so deltas do not add
                // up.
                val dxPrev = p.x - ZoomStateHolder.currentPoint.x
                val dyPrev = p.y - ZoomStateHolder.currentPoint.y

                val fixTransX = zeroIfContained(
                    dxPrev,
                    ZoomStateHolder.viewWidth.toFloat(),
                    ZoomStateHolder.imageWidth * ZoomStateHolder.zoom
                )
                val fixTransY = zeroIfContained(
                    dyPrev,
                    ZoomStateHolder.viewHeight.toFloat(),
                    ZoomStateHolder.imageHeight * ZoomStateHolder.zoom
                )

                // The drag is applied first and then clamped: a raw drag may overshoot, and
                // fixTranslation pulls it back within the bounds.
                ZoomStateHolder.matrix.postTranslate(fixTransX, fixTransY)
                fixTranslation()

                ZoomStateHolder.currentPoint.set(p.x, p.y)

                Logger.log("MyGestureListener-> currentPoint: $p")
                Logger.log("MyGestureListener-> dx: $dxPrev, dy: $dyPrev")
                Logger.log("MyGestureListener-> fixTransX: $fixTransX, fixTransY: $fixTransY")

                zoomableMirrorImage.applyMatrix()
                callback.onTransformChanged(id)
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {

            // A tap within 150 ms of the last handled one is dropped and does not reset the timer.
            if (e.action == MotionEvent.ACTION_UP && ((SystemClock.elapsedRealtime() - TapTimer.lastTapTime) < 150))
                return true
            else
                TapTimer.lastTapTime = SystemClock.elapsedRealtime()

            // Reports the current zoom with the tap; returning true keeps this up event from the
            // scale detector.
            callback.onTap(e, ZoomStateHolder.zoom)
            return true
        }
    }

    enum class TouchMode {
        NONE,
        DRAG,
        ZOOM
    }
}
