package utils

import com.pribevel.enums.EQuestionImageType

/** Coins for a solved question: 20, and for a tap question 5 more for each of the 4 free taps left unused. */
object PointsCalculator {
    private const val BASE_POINTS = 20
    private const val FREE_TAPS = 4
    private const val POINTS_PER_UNUSED_TAP = 5

    fun calculatePoints(eQuestionImageType: EQuestionImageType, tapPointsCount: Int): Int =
        if (eQuestionImageType == EQuestionImageType.TYPE_TAP)
            BASE_POINTS + POINTS_PER_UNUSED_TAP * (FREE_TAPS - tapPointsCount).coerceAtLeast(0)
        else BASE_POINTS
}
