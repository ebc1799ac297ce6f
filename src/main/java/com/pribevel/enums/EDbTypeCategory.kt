/*
 * Gives each category, language or country, three string resources: one to prompt a first choice,
 * one to prompt a change, and one to announce a newly added entry.
 */
package com.pribevel.enums

import androidx.annotation.StringRes
import com.pribevel.superquizmc.R

enum class EDbTypeCategory(
    @StringRes val chooseRes: Int,
    @StringRes val changeRes: Int,
    @StringRes val newDbTypeTextRes: Int) {
    LANGUAGE(
        chooseRes = R.string.choose_language,
        changeRes = R.string.change_language,
        newDbTypeTextRes = R.string.your_language_added
    ),
    COUNTRY(
        chooseRes = R.string.choose_country,
        changeRes = R.string.change_country,
        newDbTypeTextRes = R.string.your_country_added
    )
}
