/*
 * Bundles the string, color and drawable resources that style one market entry, with an optional
 * extra title and description text.
 */
package com.pribevel.dataClasses

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Only title, titleTextColor, backgroundColor and imageRes lack defaults, so every caller must
 * supply them.
 */
data class MarketUi(
    @StringRes val title: Int,
    val extraTitle: String? = null,
    /**
     * com.pribevel.R.color
     */
    @ColorInt val titleTextColor: Int,
    val description: String = "",
    /**
     * com.pribevel.R.color
     */
    @ColorInt val descriptionTextColor: Int = 0,
    /**
     * com.pribevel.R.color
     */
    @ColorInt val backgroundColor: Int,
    @DrawableRes val imageRes: Int,
    /**
     * com.pribevel.R.color
     */
    @ColorInt val imageColor: Int = 0
)
