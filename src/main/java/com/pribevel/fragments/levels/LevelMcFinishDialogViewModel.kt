/*
 * Backs a level-finish dialog. init loads the saved score for a difficulty and level on the IO
 * dispatcher, with loading events sent before and after the query. The reward and dismiss calls
 * send their events through the same channel, which the UI collects as a flow. The double-up
 * status is shared state: only a reward sets it, and both the init result and the dismiss event
 * read it.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.extensions.sendChannelEvent
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.EDoubleUpStatus
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LevelMcFinishDialogViewModel(
    dataSyncManager: GameManager,
    pribevelDatabase: PribevelDatabase
) : BaseViewModel(dataSyncManager) {
    // Events
    private val eventChannel = Channel<UiEvent>()
    /**
     * receiveAsFlow hands each event to one collector only, so events are not broadcast to several
     * observers.
     */
    val events = eventChannel.receiveAsFlow()

    // Services
    private val levelDao = pribevelDatabase.levelDao()

    // Local Vars
    private var doubleUpStatus = EDoubleUpStatus.INITIAL

    fun init(difficulty: Int, levelNumber: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            sendChannelEvent(eventChannel, UiEvent.SetLoading(true))

            // A missing stored score is reported as 0.
            val levelScore = levelDao.getScore(syncString, difficulty, levelNumber) ?: 0

            sendChannelEvent(eventChannel, UiEvent.SetLoading(false))
            // Reports the status as it stands when the query finishes, so a reward that arrives
            // earlier shows up here.
            sendChannelEvent(eventChannel, UiEvent.InitComplete(doubleUpStatus, levelScore))
        }
    }

    fun onDoubleUpRewarded(rewardAmount: Int) {
        doubleUpStatus = EDoubleUpStatus.REWARDED
        viewModelScope.sendChannelEvent(
            eventChannel,
            UiEvent.OnDoubleUpRewarded(rewardAmount)
        )
    }

    /**
     * If the player was rewarded, the dismiss event tells the UI to skip the interstitial.
     */
    fun dismissDialog() {
        viewModelScope.sendChannelEvent(
            eventChannel,
            UiEvent.DismissLevelMcFinishDialog(doubleUpStatus == EDoubleUpStatus.REWARDED)
        )
    }


    // Events
    sealed class UiEvent {
        data class SetLoading(val isLoading: Boolean) : UiEvent()
        data class OnDoubleUpRewarded(val rewardAmount: Int) : UiEvent()
        data class DismissLevelMcFinishDialog(val shouldAvoidInterstitial: Boolean) : UiEvent()

        data class InitComplete(val eDoubleUpStatus: EDoubleUpStatus, val levelScore: Int) :
            UiEvent()
    }
}
