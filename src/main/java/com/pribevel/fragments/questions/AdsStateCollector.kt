/*
 * Forwards ad events to the question fragment's view model. Only a closed bonus rewarded ad is
 * acted on; every other ad event is ignored.
 */
package com.pribevel.fragments.questions

import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.flow.FlowCollector

class AdsStateCollector(
    private val fragment: QuestionFragment
) : FlowCollector<AdsManager.AdEvent> {
    override suspend fun emit(value: AdsManager.AdEvent) {
        when (value) {
            is AdsManager.AdEvent.OnBonusRewardedAdClosed -> {
                // Whether the reward was earned and its amount both come from the ad event itself.
                fragment.viewModel.onRewardEarned(
                    earned = value.isRewarded,
                    amount = value.rewardAmount
                )
            }

            else -> {}
        }
    }
}
