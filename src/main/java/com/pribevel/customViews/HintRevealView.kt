/*
 * Fills its whole area with a solid colour and cuts one transparent circle out of it, so the
 * content beneath shows only through that hole; being clickable, it consumes taps on whatever lies
 * under it.
 */
package com.pribevel.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import androidx.core.content.ContextCompat
import com.pribevel.superquizmc.R

class HintRevealView(context: Context, var startX: Float, var startY: Float, var diameter: Float) : View(context, null) {
    private val backgroundPaint = Paint()
    private val clearPaint = Paint()

    init {
        setWillNotDraw(false)
        // The hardware layer makes the CLEAR paint erase to transparency inside the layer rather
        // than punching black into the window.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        backgroundPaint.color = ContextCompat.getColor(context.applicationContext, R.color.question_ftd_hint_reveal_background_color)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.strokeWidth = 2f

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        isClickable = true
        isFocusable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(backgroundPaint)
        // Cuts a transparent circle out of the background
        canvas.drawRoundRect(startX, startY, startX + diameter, startY + diameter, diameter / 2, diameter / 2, clearPaint)
    }
}
