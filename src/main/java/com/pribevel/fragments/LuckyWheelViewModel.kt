/*
 * Drives a lucky-wheel screen by turning user actions into LuckyWheelState events that the UI
 * collects from the actions flow. init loads the wheel items and the spin count. A spin click
 * either requests a rewarded ad when no spins remain, or picks a target slot and a round count and
 * emits a spin event. When the UI reports where the wheel stopped, onAchievementReached awards
 * that slot's coins and re-enables spinning. The shared spinInProgress flag makes later clicks be
 * ignored until the spin ends.
 */
package com.pribevel.fragments

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.ELuckyItem
import com.pribevel.enums.ERewardedAdType
import com.pribevel.enums.toLuckyItemList
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import utils.Logger
import app.extensions.sendChannelEvent
import rubikstudio.library.LuckyWheelItem

class LuckyWheelViewModel(
    dataSyncManager: GameManager,
    private val analyticsEventsManager: AnalyticsLogger,
) : BaseViewModel(dataSyncManager) {

    /**
     * A default Channel has no buffer, so each send suspends until the UI collects it. Through
     * receiveAsFlow, each event reaches only one collector.
     */
    private val actionChannel = Channel<LuckyWheelState>()
    /**
     * A spin click sets this flag. It is cleared when the wheel stops, when no spins remain, or
     * when init runs.
     */
    private val spinInProgress = AtomicBoolean(false)
    val actions = actionChannel.receiveAsFlow()

    sealed class LuckyWheelState {
        data class UpdateLuckyWheelSpinLayout(val spinsAmount: Int) : LuckyWheelState()
        data class SetLuckyWheelSpinClickable(val isClickable: Boolean) : LuckyWheelState()
        data class InitComplete(
            val luckyWheelItems: List<LuckyWheelItem>,
            val spinsAmount: Int
        ) : LuckyWheelState()

        data class OnSpinLuckyWheel(
            val luckyWheelTargetIndex: Int,
            val roundsCount: Int,
            val spinsAmount: Int
        ) : LuckyWheelState()

        data class ShowRewardedAd(val rewardedVideoData: RewardVideoData) : LuckyWheelState()
    }

    // Each item's index appears targetPercent times, so a uniform pick is weighted by it
    private fun pickTargetIndex(): Int {
        val items = ELuckyItem.values()
        val weightedTargetIndices = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            repeat(item.targetPercent) { weightedTargetIndices.add(index) }
        }
        // For example, percents of 60 and 40 give a 100-entry list, so index 0 wins with
        // probability 0.6. The percents must sum above zero, because nextInt needs a positive
        // bound.
        val targetIndex = weightedTargetIndices[Random().nextInt(weightedTargetIndices.size)]
        Logger.log("${this::class.java.simpleName}-> targetIndex: $targetIndex")
        Logger.log("${this::class.java.simpleName}-> targetLuckyItem: ${items[targetIndex]}")
        return targetIndex
    }

    private fun pickRoundsCount(): Int {
        // Returns 5 to 9 full rounds, because nextInt(5) yields 0 through 4.
        return 5 + Random().nextInt(5)
    }

    /**
     * The index must be a valid ELuckyItem ordinal. Zero coins are still added, but the animation
     * runs only for a positive amount.
     */
    fun onAchievementReached(index: Int) {
        spinInProgress.set(false)
        soundManager.playSound("achievement")
        viewModelScope.sendChannelEvent(
            actionChannel,
            LuckyWheelState.SetLuckyWheelSpinClickable(true)
        )
        val coins = ELuckyItem.values()[index].coinsAmount
        dataSyncManager.addCoins(coins)
        if (coins > 0) showCoinsAnimation(coins, ECountAnimAction.INCREASE, true)
    }

    /**
     * Re-reads the stored spin count rather than adding spins here, so it shows whatever count was
     * stored after the ad.
     */
    fun onLuckyWheelRewardedAdClosed(isRewarded: Boolean) {
        viewModelScope.launch {
            if (isRewarded) {
                sendChannelEvent(
                    actionChannel,
                    LuckyWheelState.UpdateLuckyWheelSpinLayout(dataSyncManager.getSpinsAmount()),
                )
            }
        }
    }

    fun onLuckyWheelSpinClicked() {
        // compareAndSet checks and claims the flag in one atomic step, so rapid double taps start
        // at most one spin.
        if (!spinInProgress.compareAndSet(false, true)) return
        viewModelScope.launch(Dispatchers.Default) {
            val spinsCount = dataSyncManager.getSpinsAmount()
            if (spinsCount == 0) {
                // The flag is released before the ad because no spin follows it.
                spinInProgress.set(false)
                showRewardedAd()
            } else {
                // The new count is computed locally because the decrement runs in a separate
                // coroutine and may not have finished when the event is sent.
                val spinsAmount = spinsCount - 1
                val spinsCounter = dataSyncManager.getSpinsCounter()
                launch(Dispatchers.Default) {
                    analyticsEventsManager.logEvent("spin_wheel")
                    dataSyncManager.decrementSpinsAmount()
                    dataSyncManager.incrementSpinsCounter()
                }
                // While the counter is still 0, the spin always lands on COINS_5. After that,
                // spins use the weighted pick.
                val targetIndex =
                    if (spinsCounter == 0) ELuckyItem.COINS_5.ordinal else pickTargetIndex()
                val roundsCount = pickRoundsCount()

                // Spinning is disabled before the spin event, so the button cannot be tapped
                // during the animation.
                viewModelScope.sendChannelEvent(
                    actionChannel,
                    LuckyWheelState.SetLuckyWheelSpinClickable(false)
                )
                viewModelScope.sendChannelEvent(
                    actionChannel,
                    LuckyWheelState.OnSpinLuckyWheel(targetIndex, roundsCount, spinsAmount),
                )
            }
        }
    }

    fun showRewardedAd() {
        val rewardedVideoData = RewardVideoData(
            eRewardedAdType = ERewardedAdType.LUCKY_WHEEL_SPIN,
            rewardAmount = 0,
            rewardedType = "lucky_wheel_spin",
            rewardedCoinsType = ""
        )
        viewModelScope.sendChannelEvent(
            actionChannel,
            LuckyWheelState.ShowRewardedAd(rewardedVideoData)
        )
    }

    /**
     * Clears the flag so that an unfinished earlier spin cannot block clicks. The items are built
     * from context on Dispatchers.Default.
     */
    fun init(context: Context) {
        spinInProgress.set(false)
        viewModelScope.launch(Dispatchers.Default) {
            val items: List<LuckyWheelItem> = toLuckyItemList(context)
            sendChannelEvent(
                actionChannel,
                LuckyWheelState.InitComplete(items, dataSyncManager.getSpinsAmount())
            )
        }
    }

    /**
     * Must be assigned before onAchievementReached or playRotationSound is called; otherwise the
     * lateinit access throws.
     */
    lateinit var soundManager: SoundManager

    fun playRotationSound() {
        soundManager.playSound("lw_rotation_item")
    }
}
