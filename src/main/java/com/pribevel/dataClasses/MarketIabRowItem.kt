/*
 * Market row for one product id with a float price, its currency and its MarketUi.
 */
package com.pribevel.dataClasses

data class MarketIabRowItem(val productId: String, val price: Float, val currency: String, val marketUi: MarketUi)
