package com.pribevel.dialogs.eventDialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.SoundManager
import app.extensions.sendChannelEvent
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.enums.EDoubleUpStatus
import com.pribevel.enums.EEventDialogType
import com.pribevel.enums.ERewardedAdType
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Milestone dialog (level/topic unlocked or finished): shows its reward, offers to double it with
 * a rewarded video, and on close tells the activity whether to skip the interstitial.
 */
class EventDialogViewModel(
    application: Application,
    private val adsManager: AdsManager,
    private val soundManager: SoundManager
) : AndroidViewModel(application) {

    sealed class UiEvent {
        data class InitComplete(val eventDialogData: EventDialogData, val eDoubleUpStatus: EDoubleUpStatus) : UiEvent()
        data class OnDoubleUpRewarded(val rewardAmount: Int) : UiEvent()
        data class Dismiss(val shouldAvoidInterstitial: Boolean) : UiEvent()
    }

    /**
     * A default Channel has no buffer, and each event goes to exactly one collector.
     */
    private val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    private lateinit var eventDialogData: EventDialogData
    /**
     * Stays INITIAL until a double-up video pays out. It lives as long as the view model, so a
     * later init reports REWARDED and the card stays hidden.
     */
    private var doubleUpStatus = EDoubleUpStatus.INITIAL

    fun init(data: EventDialogData) {
        eventDialogData = data
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.InitComplete(data, doubleUpStatus))
    }

    fun onDoubleUpClicked() {
        soundManager.playSound("click")
        // Level and topic unlocks share LEVEL_UNLOCKED_DOUBLE_UP; every other dialog type counts
        // as a finish.
        val adType = when (eventDialogData.type) {
            EEventDialogType.LEVEL_UNLOCK, EEventDialogType.TOPIC_UNLOCK -> ERewardedAdType.LEVEL_UNLOCKED_DOUBLE_UP
            else -> ERewardedAdType.LEVEL_FINISHED_DOUBLE_UP
        }
        // Reads the lateinit data, so init must have run before the card can be clicked.
        adsManager.showRewardedAd(RewardVideoData(adType, eventDialogData.rewardAmount, "event_dialog_double_up", "event_dialog_double_up"))
    }

    /** AdsManager credits the coins of a completed video; this only records it for the view. */
    fun onDoubleUpRewardedAdClosed(isRewarded: Boolean) {
        // A video closed early leaves the status and the card as they are, so the user can try
        // again.
        if (!isRewarded) return
        doubleUpStatus = EDoubleUpStatus.REWARDED
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnDoubleUpRewarded(eventDialogData.rewardAmount))
    }

    /** A doubled reward came with a video, so the interstitial that would follow is skipped. */
    fun onCloseClicked() {
        soundManager.playSound("click")
        // The status is read at close time, so only a video that paid out before closing skips the
        // interstitial.
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.Dismiss(doubleUpStatus == EDoubleUpStatus.REWARDED))
    }
}
