/*
 * Lists nine fruits, each with a drawable for its selected look and one for its unselected look.
 * getRandomFruit picks one uniformly, using a new java.util.Random on each call. Calls are
 * independent, so the same fruit can come back twice in a row.
 */
package com.pribevel.enums

import androidx.annotation.DrawableRes
import com.pribevel.superquizmc.R
import java.util.Random

enum class EFtdFruit(
    @DrawableRes val selectedRes: Int,
    @DrawableRes val unselectedRes: Int
) {
    BANANA(selectedRes = R.drawable.ic_ftd_banana, unselectedRes = R.drawable.ic_ftd_banana_unselected),
    APPLE(selectedRes = R.drawable.ic_ftd_apple, unselectedRes = R.drawable.ic_ftd_apple_unselected),
    AVOCADO(selectedRes = R.drawable.ic_ftd_avocado, unselectedRes = R.drawable.ic_ftd_avocado_unselected),
    WATERMELON(selectedRes = R.drawable.ic_ftd_watermelon, unselectedRes = R.drawable.ic_ftd_watermelon_unselected),
    CHERRY(selectedRes = R.drawable.ic_ftd_cherry, unselectedRes = R.drawable.ic_ftd_cherry_unselected),
    ORANGE(selectedRes = R.drawable.ic_ftd_orange, unselectedRes = R.drawable.ic_ftd_orange_unselected),
    STRAWBERRY(selectedRes = R.drawable.ic_ftd_strawberry, unselectedRes = R.drawable.ic_ftd_strawberry_unselected),
    PEAR(selectedRes = R.drawable.ic_ftd_pear, unselectedRes = R.drawable.ic_ftd_pear_unselected),
    LEMON(selectedRes = R.drawable.ic_ftd_lemon, unselectedRes = R.drawable.ic_ftd_lemon_unselected);

    companion object {
        /**
         * nextInt(size) returns 0 to size-1, here 0 to 8, so the index always stays in bounds. The
         * range follows the number of constants automatically if fruits are added or removed.
         */
        fun getRandomFruit(): EFtdFruit {
            val randomFruitIndex = Random().nextInt(EFtdFruit.values().size)
            return EFtdFruit.values()[randomFruitIndex]
        }
    }
}
