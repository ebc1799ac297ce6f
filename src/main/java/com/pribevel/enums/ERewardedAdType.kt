package com.pribevel.enums

/**
 * What a rewarded video is watched for; AdsManager routes the close event by it.
 */
enum class ERewardedAdType {
    /**
     * There are three double-up kinds: unlock, finish, and multiple-choice finish.
     */
    EXTRA_COINS,
    BONUS,
    LUCKY_WHEEL_SPIN,
    LEVEL_UNLOCKED_DOUBLE_UP,
    LEVEL_FINISHED_DOUBLE_UP,
    LEVEL_MC_FINISHED_DOUBLE_UP,
    SKIP_MC_LEVEL_TIME
}
