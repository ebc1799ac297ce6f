/*
 * Carries a title as a string resource ID, plain text, or both; the defaults are 0 and null.
 */
package com.pribevel.dataClasses

import androidx.annotation.StringRes

data class StatisticsTopicHeaderItem(
    @StringRes val title: Int = 0,
    val titleString: String? = null,
)
