/*
 * Drives the welcome dialog with one-time events sent through a Channel read as a flow. Creating
 * the view model queues Show. Claiming the reward plays a sound, starts the base class coin
 * animation for 1000 with INCREASE, and then queues Close so the fragment dismisses.
 */
package com.pribevel.dialogs

import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import com.pribevel.enums.ECountAnimAction
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class WelcomeDialogViewModel(
    private val soundManager: SoundManager,
    dataSyncManager: GameManager
) : BaseViewModel(dataSyncManager) {

    sealed class WelcomeUiEvent {
        object WelcomeShow : WelcomeUiEvent()
        object WelcomeClose : WelcomeUiEvent()
    }

    private val _uiEvents = Channel<WelcomeUiEvent>()
    val uiEventFlow = _uiEvents.receiveAsFlow()

    init {
        viewModelScope.sendChannelEvent(_uiEvents, WelcomeUiEvent.WelcomeShow)
    }

    fun onRewardClaimed() {
        soundManager.playSound("reward")
        // Keep this amount in step with the 1000 shown in the dialog message.
        showCoinsAnimation(1000, ECountAnimAction.INCREASE)
        viewModelScope.sendChannelEvent(_uiEvents, WelcomeUiEvent.WelcomeClose)
    }
}
