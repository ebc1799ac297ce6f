/*
 * Describes each in-app product: its store product id, icon, reward amount, default price, and an
 * optional title, description and description color. The title and description default to 0,
 * meaning no resource, and the color defaults to the market text color. As a result, PREMIUM is
 * the only entry that sets a title or its own color, and no entry sets a description.
 */
package com.pribevel.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pribevel.superquizmc.R

enum class EIabProduct(
        val productId: String,
        @DrawableRes val imgRes: Int,
        val rewardAmount: Int,
        val defaultPrice: Float,
        @StringRes val titleResId: Int = 0,
        @StringRes val descResId: Int = 0,
        @ColorRes val descColorRes: Int = R.color.market_item_text_color) {
    PREMIUM(productId = "mc_premium", imgRes = R.drawable.ic_premium, rewardAmount = 2000, defaultPrice = 2.99f, titleResId = R.string.premium_title, descColorRes = R.color.dark_orange),
    PURCHASE1(productId = "purchase1", imgRes = R.drawable.ic_coins_purchase1, rewardAmount = 600, defaultPrice = 0.99f),
    PURCHASE2(productId = "purchase2", imgRes = R.drawable.ic_coins_purchase2, rewardAmount = 5000, defaultPrice = 3.99f),
    PURCHASE3(productId = "purchase3", imgRes = R.drawable.ic_coins_purchase3, rewardAmount = 11000, defaultPrice = 9.99f),
    PURCHASE4(productId = "purchase4", imgRes = R.drawable.ic_coins_purchase4, rewardAmount = 25000, defaultPrice = 19.99f),
    /**
     * The two unlock products have icon 0, meaning no drawable, and a reward amount of 0.
     */
    OPEN_LOCKED_LEVEL(productId = "unlock_level", imgRes = 0, rewardAmount = 0, defaultPrice = 0.99f),
    OPEN_LOCKED_TOPIC(productId = "unlock_topic", imgRes = 0, rewardAmount = 0, defaultPrice = 2.49f)
}
