/*
 * Draws its first child scaled and shifted so that a focus point sits at the view centre. Zoom and
 * focus ease toward their targets a little on each frame. zoomTo and jumpTo set the targets, and
 * dispatchDraw advances the values, builds the matrix and keeps invalidating until they arrive.
 * The listener hears each target change and every in-between zoom, and an optional bitmap cache
 * can stand in for the child.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.sign

class ZoomLayout(context: Context) : FrameLayout(context) {

    private val matrix = Matrix()
    private val paint = Paint()
    private var cache: Bitmap? = null
    private var cacheEnabled = false

    var zoom: Float = 1F
    var smoothZoom: Float = 1F

    var maxZoom = 2f
        set(value) {
            // Values below 1 are ignored, and the previous limit stays.
            if (value < 1) return
            field = value
        }

    private var focusX: Float = 0f
    private var focusY: Float = 0f

    private var targetX: Float = 0f
    private var targetY: Float = 0f
    var listener: ZoomListener? = null

    interface ZoomListener {
        fun onZoomTargetChanged(zoom: Float, x: Float, y: Float)
        fun onZoomChanged(zoom: Float, x: Float, y: Float)
    }

    // Sets the target zoom and focus point that dispatchDraw eases towards
    fun zoomTo(zoom: Float, x: Float, y: Float, cacheEnabled: Boolean) {
        this.cacheEnabled = cacheEnabled
        this.smoothZoom = (zoom.coerceAtLeast(1F)).coerceAtMost(maxZoom)
        this.targetX = x
        this.targetY = y
        listener?.onZoomTargetChanged(smoothZoom, x, y)
    }

    /**
     * Changes zoom instantly without animations
     */
    fun jumpTo(zoom: Float, x: Float, y: Float) {
        visibility = INVISIBLE
        // Setting zoom and focus directly makes their easing in dispatchDraw a no-op, unless the
        // focus has to be clamped.
        this.zoom = zoom.coerceAtMost(maxZoom)
        this.focusX = x
        this.focusY = y
        zoomTo(this.zoom, x, y, false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Update zoom value
        zoom = lerp(stepToward(zoom, smoothZoom, 0.05f), smoothZoom, 0.001f)

        // Keeps the target where a window of width/smoothZoom fits inside the view; with width
        // 1000 and smoothZoom 2, targetX stays between 250 and 750.
        targetX = clamp(0.5f * width / smoothZoom, targetX, width - 0.5f * width / smoothZoom)
        targetY = clamp(0.5f * height / smoothZoom, targetY, height - 0.5f * height / smoothZoom)

        // Each frame moves focus up to 0.1 px, then 35% of what remains; zoom moves up to 0.05,
        // then 0.1% more, so 1.0 toward 1.5 becomes 1.05045.
        focusX = lerp(stepToward(focusX, targetX, 0.1f), targetX, 0.35f)
        focusY = lerp(stepToward(focusY, targetY, 0.1f), targetY, 0.35f)

        if (zoom != smoothZoom) {
            listener?.onZoomChanged(zoom, focusX, focusY)
        }

        if (childCount != 0) {
            // Prepare transformation matrix
            matrix.setTranslate(0.5f * width, 0.5f * height)
            matrix.preScale(zoom, zoom)
            matrix.preTranslate(
                -clamp(0.5f * width / zoom, focusX, width - 0.5f * width / zoom),
                -clamp(0.5f * height / zoom, focusY, height - 0.5f * height / zoom),
            )

            val child = getChildAt(0)
            // The child's own offset is added because child.draw paints in the child's local
            // coordinates.
            matrix.preTranslate(child.left.toFloat(), child.top.toFloat())

            // Cache child if required
            if (cacheEnabled && cache == null && isAnimationCacheEnabled) {
                child.isDrawingCacheEnabled = true
                cache = child.drawingCache
            }

            // If caching is on and the cache is available draw it instead of the child
            if (cacheEnabled && isAnimationCacheEnabled && cache != null && !cache!!.isRecycled) {
                paint.color = Color.WHITE
                canvas.drawBitmap(cache!!, matrix, paint)
                invalidate()
            } else {
                cache = null
                // Draw child
                canvas.save()
                canvas.concat(matrix)
                child.draw(canvas)
                canvas.restore()
                // Easing advances once per frame, so frames go on until zoom and focus arrive.
                if (zoom != smoothZoom || focusX != targetX || focusY != targetY) invalidate()
            }
        }
    }

    private fun stepToward(current: Float, target: Float, maxStep: Float): Float {
        val delta = target - current
        return if (abs(delta) < maxStep) target else current + maxStep * delta.sign
    }

    /**
     * Caps value at max, then raises it to min; if min exceeds max, the result is min.
     */
    private fun clamp(min: Float, value: Float, max: Float): Float =
        min.coerceAtLeast(value.coerceAtMost(max))

    private fun lerp(min: Float, max: Float, value: Float) =
        min + (max - min) * value
}
