/*
 * Converts every ELuckyItem into a LuckyWheelItem in declaration order. Each label is resolved
 * through the given Context, while the icon, color and target percent pass through unchanged. Coin
 * and spin amounts are not carried over.
 */
@file:JvmName("ELuckyItemKt")

package com.pribevel.enums

import android.content.Context
import rubikstudio.library.LuckyWheelItem

fun toLuckyItemList(context: Context): List<LuckyWheelItem> {
    val result: MutableList<LuckyWheelItem> = mutableListOf()
    for (eLuckyItem: ELuckyItem in ELuckyItem.values()) {
        result.add(
            LuckyWheelItem(
                mainText = context.getString(eLuckyItem.textRes),
                icon = eLuckyItem.iconRes,
                color = eLuckyItem.backgroundColor,
                targetPercent = eLuckyItem.targetPercent
            )
        )
    }
    return result
}
