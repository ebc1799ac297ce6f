/*
 * Immutable value holder wrapping one progress string, with generated equality and copy.
 */
package com.pribevel.dataClasses

data class StatisticsGameProgressItem(
    val gameProgress: String
)
