/*
 * Describes how a screen header looks: title, subtitle, component colour, whether back and coins
 * show, whether coins are clickable, the back icon and the title gravity. Defaults give white
 * components, start gravity, a back arrow and shown, clickable coins. The companion factories
 * build common presets by overriding only a few of those defaults.
 */
package com.pribevel.dataClasses

import android.graphics.Color
import android.view.Gravity

import androidx.annotation.ColorInt

data class HeaderItem(
    val title: String = "",
    val subTitle: String = "",
    val componentsColor: Int = Color.WHITE,
    val shouldShowBack: Boolean = true,
    val shouldShowCoins: Boolean = true,
    val isCoinsClickable: Boolean = true,
    val backImage: BackImage = BackImage.BACK_ARROW,
    val titleGravity: Int = Gravity.START
) {
    enum class BackImage {
        BACK_ARROW, X
    }

    companion object {
        /**
         * Market preset: shows the X icon instead of the arrow and makes coins non-clickable,
         * while back and coins stay visible.
         */
        fun createMarketHeader(title: String, @ColorInt color: Int) = HeaderItem(
            title = title,
            componentsColor = color,
            isCoinsClickable = false,
            backImage = BackImage.X
        )

        fun createSimpleHeaderWithBack(title: String, @ColorInt color: Int) = HeaderItem(
            title = title,
            componentsColor = color
        )

        /**
         * Same as the back preset, but also sets a subtitle.
         */
        fun createSimpleHeaderWithSubTitle(
            title: String,
            subTitle: String,
            @ColorInt color: Int
        ) = HeaderItem(
            title = title,
            subTitle = subTitle,
            componentsColor = color
        )
    }
}
