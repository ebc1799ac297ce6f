/*
 * Pairs a required string resource ID with a text value; neither field has a default.
 */
package com.pribevel.dataClasses

import androidx.annotation.StringRes

data class StatisticsRowItem(
    @StringRes val titleRes: Int,
    val value: String
)
