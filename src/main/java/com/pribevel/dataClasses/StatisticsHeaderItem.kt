/*
 * Pairs a string resource ID with a text value and an optional StatisticsFormatTime; every field
 * has a default, so it can be built with no arguments.
 */
package com.pribevel.dataClasses

import androidx.annotation.StringRes

data class StatisticsHeaderItem(
    @StringRes val titleRes: Int = 0,
    val value: String = "",
    val formatTime: StatisticsFormatTime? = null
)
