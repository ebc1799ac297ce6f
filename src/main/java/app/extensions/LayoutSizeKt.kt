/*
 * Computes pixel sizes for list items from the screen dimensions reported by TimeFormatter,
 * capping each at a dimension resource, and sets a card's aspect ratio from the question image
 * type. The size helpers are independent.
 */
package app.extensions

import android.content.Context
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.TimeFormatter
import utils.Logger
import com.pribevel.enums.EQuestionImageType
import com.pribevel.superquizmc.R

fun Context.getLevelItemWidth(): Int {
    val itemMaxWidth = resources.getDimensionPixelSize(R.dimen.level_item_max_width)
    // Takes 90% of the smaller screen side, truncated; a smaller side of 1000 px gives 900 px,
    // then capped at the max width.
    val availableWidth = (TimeFormatter.getSmallerScreenSize() * 0.9f).toInt()
    return availableWidth.coerceAtMost(itemMaxWidth)
}

fun Context.getMcAnswerItemHeight(wholeWidth: Int, numOfItems: Int): Int {
    val itemMaxHeight = resources.getDimensionPixelSize(R.dimen.mc_answer_item_max_height)
    val margin = resources.getDimensionPixelSize(R.dimen.mc_answer_item_margin)
    // Subtracts two margins per item and splits the rest evenly: width 1000, margin 10, 4 items
    // gives (1000 - 80) / 4 = 230. Zero items throws ArithmeticException.
    val availableHeight = (((wholeWidth - margin * (2*numOfItems))/numOfItems))
    return availableHeight.coerceAtMost(itemMaxHeight)
}

fun Context.getAllQuestionsItemHeight(): Int{
    val itemMaxHeight = resources.getDimensionPixelSize(R.dimen.all_questions_item_max_height)
    // Takes 30% of the smaller side as a float, so truncation happens only after the cap.
    val availableHeight = TimeFormatter.getSmallerScreenSize() * 0.3f
    return availableHeight.coerceAtMost(itemMaxHeight.toFloat()).toInt()
}

fun Context.getAdaptiveScreenSize(): Int {
    // Large screens use the longer side, others the shorter one.
    return if (TimeFormatter.isLargeScreen(this))
        TimeFormatter.getLargerScreenSize()
    else
        TimeFormatter.getSmallerScreenSize()
}


/**
 * @return Percentage width from smaller size of phone/tablet.
 */
fun Context.getTopicItemWidth(): Int{
    val width = resources.getDimensionPixelSize(R.dimen.topic_item_max_width)
    val percent = (TimeFormatter.getSmallerScreenSize() * 0.9f).toInt()
    return percent.coerceAtMost(width)
}

fun CardView.setCardAspectRatio(constraintLayout: ConstraintLayout, eQuestionImageType: EQuestionImageType) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(constraintLayout)
    // "H,5:4" makes height follow width at width:height 5:4, so width 500 gives height 400; other
    // types get a square.
    if (eQuestionImageType == EQuestionImageType.TYPE_EMOJI) {
        // width to height is 5:4
        constraintSet.setDimensionRatio(id, "H,5:4")
    } else  // 1:1
        constraintSet.setDimensionRatio(id, "H,1:1")
    constraintSet.applyTo(constraintLayout)

    // These sizes are read before the new constraints have been laid out.
    Logger.log("${javaClass.simpleName}-> CardView: width: ${width}, height: $height")
    // Listen to layout changes
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        // Runs once after the next layout pass and writes the laid-out size into layoutParams as
        // fixed pixel values.
        override fun onGlobalLayout() {
            // Remove the listener to prevent multiple calls
            viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Update the CardView's width and height in layoutParams
            layoutParams.width = width
            layoutParams.height = height
        }
    })
}
