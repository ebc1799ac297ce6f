package com.pribevel.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.pribevel.superquizmc.R
import helpers.BitmapLoader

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
        emptyBitmap = BitmapLoader.load(context, R.drawable.ic_heart_empty)
        fullBitmap = BitmapLoader.load(context, R.drawable.ic_heart_full)
    }

    /**
     * Draws the empty heart, then the full heart clipped to the bottom fillProgress part. For
     * example, a height of 100 and progress 0.3 give a clip starting at y=70.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn unless both bitmaps loaded.
        emptyBitmap?.apply {
            fullBitmap?.apply {
                canvas.drawBitmap(emptyBitmap!!, 0f, 0f, null)
                canvas.save()
                val topY = canvas.height - fillProgress * canvas.height
                canvas.clipRect(0f, topY, canvas.width.toFloat(), canvas.height.toFloat())
                canvas.drawBitmap(fullBitmap!!, 0f, 0f, null)
                canvas.restore()
            }
        }
    }

}
