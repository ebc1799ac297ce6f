/*
 * Wraps one hint enum value as the data for a single row.
 */
package com.pribevel.dataClasses

import com.pribevel.enums.EHint

data class HintRowItem(
    val eHint: EHint
)
