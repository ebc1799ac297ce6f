/*
 * Holds two title resources with their values, which default to zero or null.
 */
package com.pribevel.dataClasses

import androidx.annotation.StringRes

class StatisticsFormatTime(
    @StringRes val titleRes: Int = 0,
    val value: String? = null,
    @StringRes val titleRes2: Int = 0,
    val value2: Long = 0
)
