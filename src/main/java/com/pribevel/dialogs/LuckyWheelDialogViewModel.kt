/*
 * Sends one-time UI events for the lucky wheel dialog through a Channel read as a flow, so each
 * event reaches one collector once. Creating the view model queues Start, which lets the fragment
 * wire its buttons. Each button plays a click sound and queues Dismiss, and the positive button
 * also queues Spin after it.
 */
package com.pribevel.dialogs

import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class LuckyWheelDialogViewModel(
    private val soundManager: SoundManager,
    dataSyncManager: GameManager
) : BaseViewModel(dataSyncManager) {

    sealed class LuckyWheelUiEvent {
        object LuckyWheelStart : LuckyWheelUiEvent()
        object LuckyWheelSpin : LuckyWheelUiEvent()
        object LuckyWheelDismiss : LuckyWheelUiEvent()
    }

    private val _uiEvents = Channel<LuckyWheelUiEvent>()
    val uiEventFlow = _uiEvents.receiveAsFlow()

    init {
        viewModelScope.sendChannelEvent(_uiEvents, LuckyWheelUiEvent.LuckyWheelStart)
    }

    fun onPositiveClick() {
        soundManager.playSound("click")
        // Dismiss is queued before Spin, so the fragment receives the event that closes the dialog
        // first.
        viewModelScope.sendChannelEvent(_uiEvents, LuckyWheelUiEvent.LuckyWheelDismiss)
        viewModelScope.sendChannelEvent(_uiEvents, LuckyWheelUiEvent.LuckyWheelSpin)
    }

    fun onNegativeClick() {
        soundManager.playSound("click")
        viewModelScope.sendChannelEvent(_uiEvents, LuckyWheelUiEvent.LuckyWheelDismiss)
    }
}
