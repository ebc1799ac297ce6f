/*
 * Fills the view with a background colour, draws a watermark scaled to 80% of the width and
 * centred, and cuts a circular transparent hole around a point set from outside. The point's
 * coordinates are fractions of the view's width. onSizeChanged records that width and rescales the
 * watermark, and onDraw reads both. setExpoPoint only stores the point, so the hole appears on the
 * next draw.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.pribevel.db.models.PointModel
import com.pribevel.superquizmc.R
import app.data.GameManager
import app.data.SoundManager
import app.helpers.BitmapUtils
import javax.inject.Inject

class TapView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HiltInjectableViewBase(context, attrs, defStyle) {

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var dataSyncManager: GameManager

    private val backgroundPaint: Paint = Paint()
    private val clearPaint: Paint = Paint()
    /**
     * Width in pixels, taken from onSizeChanged; it scales both the x and y fractions of the point
     * and centres the watermark on both axes.
     */
    private var size = 0
    private var offsetX = 0
    private var offsetY = 0
    private var expoPoint: PointModel? = null
    private var watermark: Bitmap? = null

    init {
        // onDraw() will be called.
        setWillNotDraw(false)
        // Draw into an offscreen layer so the CLEAR paint cuts a hole through the background
        setLayerType(LAYER_TYPE_HARDWARE, null)

        backgroundPaint.color =
            ContextCompat.getColor(context, R.color.taps_canvas_background_color)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.strokeWidth = 2f

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        watermark = BitmapUtils.loadDrawableBitmap(getContext(), R.drawable.taps_view_watermark)
    }

    fun setExpoPoint(expoPoint: PointModel) {
        this.expoPoint = expoPoint
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPaint(backgroundPaint)

        watermark?.let {
            canvas.drawBitmap(it, offsetX.toFloat(), offsetY.toFloat(), null)
        }

        if (expoPoint != null) {
            // Fractions become pixels against the width, e.g. x = 0.5 with size 1000 gives 500; y
            // also uses the width, not the height.
            val x = expoPoint!!.x * size
            val y = expoPoint!!.y * size
            val halfWidth = expoPoint!!.imageSize / 2
            val halfHeight = halfWidth

            // Corner radii equal to half the square's side round it into a circle, and the CLEAR
            // paint makes those pixels transparent.
            canvas.drawRoundRect(
                x - halfWidth,
                y - halfHeight,
                x + halfWidth,
                y + halfHeight,
                halfWidth.toFloat(),
                halfHeight.toFloat(),
                clearPaint
            )
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        this.size = width

        if (watermark != null) {
            // Example: width 1000 gives an 800×800 watermark and offsets of (1000 − 800) / 2 = 100
            // on both axes.
            val newAvg: Int = (width * 0.8f).toInt()
            // Scales the current bitmap, which after an earlier size change is already the scaled
            // copy rather than the loaded drawable.
            watermark = Bitmap.createScaledBitmap(watermark!!, newAvg, newAvg, false)
            offsetX = (size - newAvg) / 2
            offsetY = (size - newAvg) / 2
        }
    }
}
