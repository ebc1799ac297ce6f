/*
 * Market header item carrying a single integer titleRes value.
 */
package com.pribevel.dataClasses

data class MarketHeaderItem(val titleRes: Int)
