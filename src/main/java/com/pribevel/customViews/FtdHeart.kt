package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.pribevel.superquizmc.R
import android.graphics.Rect
import app.helpers.BitmapUtils

class FtdHeart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var fullBitmap: Bitmap? = null
    private var emptyBitmap: Bitmap? = null
    /**
     * Fraction of the heart drawn as full, from the bottom up: 1 is fully filled, 0 fully empty.
     */
    var fillProgress: Float = 1f

    init {
        setWillNotDraw(false)
        emptyBitmap = BitmapUtils.loadDrawableBitmap(context, R.drawable.ic_heart_empty)
        fullBitmap = BitmapUtils.loadDrawableBitmap(context, R.drawable.ic_heart_full)
    }

    /**
     * Draws the empty heart, then the full heart clipped to the bottom fillProgress part, both
     * scaled to the view. For example, a height of 100 and progress 0.3 give a clip starting at y=70.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = Rect(0, 0, width, height)
        // Nothing is drawn unless both bitmaps loaded.
        emptyBitmap?.apply {
            fullBitmap?.apply {
                canvas.drawBitmap(emptyBitmap!!, null, bounds, null)
                canvas.save()
                val topY = bounds.height() - fillProgress * bounds.height()
                canvas.clipRect(0f, topY, bounds.width().toFloat(), bounds.height().toFloat())
                canvas.drawBitmap(fullBitmap!!, null, bounds, null)
                canvas.restore()
            }
        }
    }

}
