/*
 * Holds one row's price, its currency and a changeable premium flag.
 */
package com.pribevel.dataClasses

data class MarketPremiumRowItem(
    val price: Float,
    val currency: String,
    var isPremium: Boolean
)
