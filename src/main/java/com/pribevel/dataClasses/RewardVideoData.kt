/*
 * Describes a rewarded ad by its type, reward amount and two type strings.
 */
package com.pribevel.dataClasses

import com.pribevel.enums.ERewardedAdType

data class RewardVideoData(
    val eRewardedAdType: ERewardedAdType,
    val rewardAmount: Int,
    val rewardedType: String,
    val rewardedCoinsType: String
)
