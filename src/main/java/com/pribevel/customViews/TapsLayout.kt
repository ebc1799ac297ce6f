/*
 * Builds a row of four tap indicators and dims one each time a free tap is placed.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.pribevel.db.models.QuestionModel
import com.pribevel.superquizmc.R
import app.extensions.fadeView

class TapsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setupIndicators(question: QuestionModel) {
        val imageSize = resources.getDimension(R.dimen.tap_indicator_image_size).toInt()
        val userTapsSize = question.tapPoints.size
        // There are always four indicators; with two tap points already on the question, the first
        // two start dimmed at 0.2 and the last two at full opacity.
        for (i in 1..4) {
            val imageView = ImageView(context)
            imageView.layoutParams = LayoutParams(imageSize, imageSize)
            imageView.setImageResource(R.drawable.ic_tap)
            if (userTapsSize >= i) { // indicators of taps already placed are dimmed
                imageView.alpha = ALPHA_LITTLE
            } else {
                imageView.alpha = ALPHA_FULL
            }
            addView(imageView)
        }
    }

    fun animateIndicator(pointNumber: Int) {
        // pointNumber is 1-based, matching the 1 to 4 values TapsCanvasView passes to
        // onPointAdded, and it needs setupIndicators to have run first.
        val imageView = getChildAt(pointNumber - 1)
        imageView.fadeView(ALPHA_FULL, ALPHA_LITTLE, 600, 0)
    }

    companion object {
        private const val ALPHA_FULL = 1f
        private const val ALPHA_LITTLE = 0.2f
    }
}
