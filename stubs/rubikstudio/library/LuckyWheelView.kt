// Stand-in for the LuckyWheel view library (not served): a wheel of coloured segments that turns some rounds to a target segment.
package rubikstudio.library

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

data class LuckyWheelItem(val mainText: String, val icon: Int, val color: Int, val targetPercent: Int)

class LuckyWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface LuckyRoundItemSelectedListener {
        /** The wheel stopped on the segment at index. */
        fun LuckyRoundItemSelected(index: Int)
        /** The pointer passed the segment at index while turning. */
        fun onItemPassed(index: Int)
    }

    private var items: List<LuckyWheelItem> = emptyList()
    private var rounds = 5
    private var listener: LuckyRoundItemSelectedListener? = null
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }
    private val bounds = RectF()

    fun setData(items: List<LuckyWheelItem>) {
        this.items = items
        invalidate()
    }

    fun setRound(rounds: Int) {
        this.rounds = rounds
    }

    /** This wheel turns only through startLuckyWheelWithTargetIndex, never by touch. */
    fun setTouchEnabled(enabled: Boolean) {}

    fun setLuckyRoundItemSelectedListener(listener: LuckyRoundItemSelectedListener) {
        this.listener = listener
    }

    fun getLuckyWheelWidth(): Int = minOf(width, height)

    fun getLuckyWheelHeight(): Int = minOf(width, height)

    fun getLuckyWheelTopMargin(): Int = (height - minOf(width, height)) / 2

    /** Segment 0 starts under the pointer at the top; the wheel turns clockwise. */
    fun startLuckyWheelWithTargetIndex(index: Int) {
        if (items.isEmpty()) return
        val sweep = 360f / items.size
        val target = rounds * 360f + (360f - (index + 0.5f) * sweep)
        var passed = -1
        ValueAnimator.ofFloat(rotation % 360f, target).apply {
            duration = 1000L * (rounds + 1)
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                rotation = it.animatedValue as Float
                val under = (((360f - rotation % 360f) % 360f) / sweep).toInt()
                if (under != passed) {
                    passed = under
                    listener?.onItemPassed(under)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.LuckyRoundItemSelected(index)
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val size = minOf(width, height).toFloat()
        bounds.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / items.size
        textPaint.textSize = size / 20
        items.forEachIndexed { i, item ->
            arcPaint.color = if (item.color != 0) item.color else if (i % 2 == 0) Color.LTGRAY else Color.WHITE
            val start = -90f + i * sweep
            canvas.drawArc(bounds, start, sweep, true, arcPaint)
            val angle = Math.toRadians((start + sweep / 2).toDouble())
            canvas.drawText(
                item.mainText,
                bounds.centerX() + (size / 3 * Math.cos(angle)).toFloat(),
                bounds.centerY() + (size / 3 * Math.sin(angle)).toFloat(),
                textPaint
            )
        }
    }
}
