/*
 * Links each medal to a maximum solving time and a drawable. GOLD and SILVER share the same limit
 * of 30, while BRONZE uses -1.
 */
package com.pribevel.enums

import androidx.annotation.DrawableRes
import com.pribevel.superquizmc.R

enum class EQuestionFtdBadge(val maxSolvingTime: Int, @DrawableRes val imageRes: Int) {
    GOLD(maxSolvingTime = GOLD_MAX_SOLVING_TIME, imageRes = R.drawable.ic_medal_gold),
    SILVER(maxSolvingTime = SILVER_MAX_SOLVING_TIME, imageRes = R.drawable.ic_medal_silver),
    BRONZE(maxSolvingTime = -1, imageRes = R.drawable.ic_medal_bronze)
}
