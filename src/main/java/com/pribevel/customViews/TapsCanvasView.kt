/*
 * Draws an opaque panel with a centred watermark and lets the user tap to punch transparent
 * circles through it. Each ACTION_DOWN is stored as a PointModel whose coordinates are divided by
 * the view width, and the new circle grows from zero over 300 ms. The first four points are
 * smaller and free; later ones are larger and, for non-premium users, need coins, with the outcome
 * reported through TapListener. touchable gates all input.
 */
package com.pribevel.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.pribevel.db.models.PointModel
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R
import app.data.GameManager
import app.data.SoundManager
import app.helpers.BitmapUtils

class TapsCanvasView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HiltCustomViewBase(context, attrs, defStyleAttr) {
    lateinit var dataSyncManager: GameManager
    lateinit var soundManager: SoundManager
    private var watermark: Bitmap? = null
    private val smallRadius: Float
    private val largeRadius: Float
    private var tapListener: TapListener? = null
    var touchable = false

    /**
     * This is the view width, set in onSizeChanged; stored coordinates and radii are fractions of
     * it, so points keep their place at any size.
     */
    private var scale: Int = 0
    private var offsetX = 0
    private var offsetY = 0

    private var touchedX = -1f
    private var touchedY = -1f

    private var animatedSize = 0
    private val backgroundPaint: Paint = Paint()
    private val clearPaint: Paint
    private var points: ArrayList<PointModel> = ArrayList()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        backgroundPaint.color = ContextCompat.getColor(context, R.color.taps_canvas_background_color)
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.strokeWidth = 2f

        clearPaint = Paint()
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        watermark = BitmapUtils.loadDrawableBitmap(context, R.drawable.taps_view_watermark)
        smallRadius = dataSyncManager.dotSize
        largeRadius = dataSyncManager.dotSize + ADDITIONAL_COLLISION_AREA
    }

    fun setPointsAndListener(points: ArrayList<PointModel>, tapListener: TapListener?) {
        this.points = points
        this.tapListener = tapListener
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPaint(backgroundPaint)
        watermark?.let {
            canvas.drawBitmap(it, offsetX.toFloat(), offsetY.toFloat(), null)
        }
        // Each radius value is used as the full side of the circle's square. With width 1000,
        // dotSize 0.05 and the extra 0.08, the first four circles are 50 px across and later ones
        // 130 px.
        for ((n, model) in points.withIndex()) {
            val x = model.x * scale
            val y = model.y * scale
            val multiplier = if ((model.x == touchedX && model.y == touchedY)) {
                animatedSize.toFloat()
            } else {
                scale * if (n < 4) smallRadius else largeRadius
            }

            canvas.drawRoundRect(x - multiplier / 2, y - multiplier / 2, x + multiplier / 2, y + multiplier / 2, multiplier / 2, multiplier / 2, clearPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scale = w
        watermark?.let { watermark ->
            val watermarkSize = (0.8f * w).toInt()
            val resized = Bitmap.createScaledBitmap(watermark, watermarkSize, watermarkSize, false)
            this.watermark = resized
            offsetX = (scale - watermarkSize) / 2
            offsetY = (scale - watermarkSize) / 2
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while untouchable lets the touch pass on; returning true otherwise keeps
        // the gesture, but only ACTION_DOWN adds a point.
        if (!touchable) {
            return false
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            addPoint(event.x, event.y)
        }
        return true
    }

    private fun addPoint(originX: Float, originY: Float) {
        // This count includes the new point. Points 1 to 4 are free; from the fifth on, a
        // non-premium user needs at least EHint.TAP.rewardAmount coins, or the tap is refused
        // before any state changes.
        val nPoints = points.size + 1
        if (!dataSyncManager.isPremium() && nPoints > 4 && dataSyncManager.getCoins() < EHint.TAP.rewardAmount) {
            tapListener?.onNotEnoughCoins()
            return
        }

        val x = originX / scale
        val y = originY / scale

        soundManager.playSound("drop")
        if (nPoints > 4) {
            val radius = scale * largeRadius
            val point = PointModel(x, y)
            points.add(point)
            animateNewPoint(x, y, radius)
            if (!dataSyncManager.isPremium()) {
                // No coins are changed here; the listener is only told of the spend.
                tapListener?.onCoinsSpent()
            }
        } else {
            val radius = scale * smallRadius
            val point = PointModel(x, y)
            points.add(point)
            animateNewPoint(x, y, radius)
            tapListener?.onPointAdded(nPoints)
        }
    }

    private fun animateNewPoint(x: Float, y: Float, targetSize: Float) {
        touchedX = x
        touchedY = y
        // Every update blocks taps until onAnimationEnd re-enables them, so no second point can
        // start mid-animation.
        val animator = ValueAnimator.ofInt(0, targetSize.toInt())
        animator.duration = 300
        animator.addUpdateListener { animation: ValueAnimator ->
            touchable = false
            animatedSize = animation.animatedValue as Int
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                touchable = true
            }
        })
        animator.start()
    }

    interface TapListener {
        fun onPointAdded(nPoints: Int)
        fun onCoinsSpent()
        fun onNotEnoughCoins()
    }

    companion object {
        private const val ADDITIONAL_COLLISION_AREA = 0.08f
    }
}
