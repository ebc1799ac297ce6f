/*
 * Lists four premium perks, each with a text resource and an image resource. NO_ADS uses 0, so it
 * has no image resource.
 */
package com.pribevel.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pribevel.superquizmc.R

enum class EPremiumItem(
        @StringRes val textRes: Int,
        @DrawableRes val imageRes: Int) {
    COINS(textRes = R.string.premium_coins, imageRes = R.drawable.ic_coins_premium),
    UNLIMITED_TAPS(textRes = R.string.premium_unlimited_taps, imageRes = R.drawable.ic_tap),
    NO_WAITING_TIME(textRes = R.string.premium_no_waiting_time, imageRes = R.drawable.ic_clock),
    NO_ADS(textRes = R.string.premium_no_ads, imageRes = 0)
}
