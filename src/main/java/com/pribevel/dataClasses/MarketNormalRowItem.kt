/*
 * Market row typed by EMarketNormalRowType; rewardAmount defaults to zero and isRewarded is
 * mutable.
 */
package com.pribevel.dataClasses

import com.pribevel.enums.EMarketNormalRowType

data class MarketNormalRowItem(val rowType: EMarketNormalRowType, val rewardAmount: Int = 0, var isRewarded: Boolean = false, val marketUi: MarketUi)
