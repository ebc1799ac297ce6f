package utils

import androidx.annotation.ColorRes
import com.pribevel.superquizmc.R

/** Colour of an MC level result, in the bands of CoinFormatter.getResultText (80+ high, 60+ medium, else low). */
object ScoreColors {
    @ColorRes
    fun colorFor(score: Int): Int = when {
        score >= 80 -> R.color.dark_green
        score >= 60 -> R.color.dark_orange
        else -> R.color.dark_red
    }
}
