/*
 * Describes a settings row by its type, title string resource and a replaceable icon resource.
 */
package com.pribevel.dataClasses

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pribevel.enums.ESettingsRowType

data class SettingsRowItem(val rowType: ESettingsRowType, @StringRes val titleRes: Int, @DrawableRes var iconRes: Int)
