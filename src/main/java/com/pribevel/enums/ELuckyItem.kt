/*
 * Defines eight lucky-wheel slots, each with a label, an icon, a background color, a target
 * percent, and coin or spin amounts. The target percents sum to 100 (20+20+35+20+0+5+0+0), and
 * FREE_SPINS, COINS_6 and PREMIUM have 0. No entry overrides backgroundColor, so every slot keeps
 * the default 0, which as a ColorInt is fully transparent.
 */
package com.pribevel.enums

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pribevel.superquizmc.R

enum class ELuckyItem(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    @ColorInt val backgroundColor: Int = 0,
    val targetPercent: Int,
    val coinsAmount: Int = 0,
    val spinsAmount: Int = 0
) {
    COINS_1(textRes = R.string.lucky_item_1, iconRes = R.drawable.ic_lw_coins_01, targetPercent = 20, coinsAmount = 20),
    COINS_2(textRes = R.string.lucky_item_2, iconRes = R.drawable.ic_lw_coins_02, targetPercent = 20, coinsAmount = 50),
    COINS_3(textRes = R.string.lucky_item_3, iconRes = R.drawable.ic_lw_coins_03, targetPercent = 35, coinsAmount = 100),
    COINS_4(textRes = R.string.lucky_item_4, iconRes = R.drawable.ic_lw_coins_04, targetPercent = 20, coinsAmount = 200),
    FREE_SPINS(textRes = R.string.lucky_item_5, iconRes = R.drawable.ic_lw_free_spins, targetPercent = 0, spinsAmount = 5),
    COINS_5(textRes = R.string.lucky_item_6, iconRes = R.drawable.ic_lw_coins_05, targetPercent = 5, coinsAmount = 500),
    COINS_6(textRes = R.string.lucky_item_7, iconRes = R.drawable.ic_lw_coins_06, targetPercent = 0, coinsAmount = 5000),
    /**
     * PREMIUM sets neither coinsAmount nor spinsAmount, so both stay 0.
     */
    PREMIUM(textRes = R.string.lucky_item_8, iconRes = R.drawable.ic_lw_premium, targetPercent = 0)
}
