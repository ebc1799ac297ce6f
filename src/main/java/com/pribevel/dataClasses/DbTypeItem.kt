/*
 * Immutable record of a database type, completion percent and current flag.
 */
package com.pribevel.dataClasses

import com.pribevel.enums.EDbType

data class DbTypeItem(
    val eDbType: EDbType,
    val completePercent: Int,
    val isCurrentDbType: Boolean
)
