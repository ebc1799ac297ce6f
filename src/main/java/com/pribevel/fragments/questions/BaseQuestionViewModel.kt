/*
 * Holds the shared state and behaviour of the question screens and reports one-off navigation and
 * dialog requests through a channel that the screen reads via getEventFlow. Each question's
 * arguments are read fresh from the SavedStateHandle on every access, and the level and topic
 * properties derive from them. A rating click with a reward adds the coins at once, but the coin
 * sound and animation wait until the next onEnterQuestion. Subclasses supply the mode and call
 * checkDialogs when a rating or level-up prompt may be due.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Calendar

abstract class BaseQuestionViewModel(
    dataSyncManager: GameManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val soundManager: SoundManager,
    private val savedStateHandle: SavedStateHandle,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    /**
     * One-off requests to the screen, so that a value already handled is not shown again the way a
     * state value would be.
     */
    sealed class UiEvent {
        object Close: UiEvent()
        object Next: UiEvent()
        object RateUs: UiEvent()
        object LevelUp: UiEvent()
    }

    /**
     * receiveAsFlow hands each event to only one collector, and a send waits until a collector
     * takes the event.
     */
    private val eventChannel = Channel<UiEvent>()
    private val eventFlow = eventChannel.receiveAsFlow()

    enum class QuestionMode {
        NORMAL,
        FTD,
        MC
    }

    protected val resultDao = pribevelDb.questionDao()
    protected val topicDao = pribevelDb.statisticsDao()
    protected val rewardDao = pribevelDb.levelDao()


    protected var startTimeMillis = 0L
    /**
     * Set from a background coroutine in onRateUsClicked and cleared by the next onEnterQuestion,
     * which plays the reward feedback once.
     */
    private var rewardPending = false

    // Shows the rate-us dialog once, otherwise a level-based rating dialog every few levels
    private fun checkRatingDialog() {
        viewModelScope.launch(Dispatchers.Default) {

            if (dataSyncManager.isRatedUs()) return@launch

            val solvedNum = dataSyncManager.getSolvedQuestionsCounter()

            // The rate-us prompt appears only on the exact solved count one below the remote
            // minimum, e.g. minimum 5 gives counter value 4, and the appeared flag stops it from
            // being shown again.
            if (!dataSyncManager.isRateUsDialogAppeared() && solvedNum == dataSyncManager.getRemoteMinDelay().toInt() - 1) {
                dataSyncManager.setRateUsDialogAppeared(true)
                sendChannelEvent(eventChannel, UiEvent.RateUs)
            } else if (currentLevel > dataSyncManager.getLastLevelRatingForRewardDialogAppeared()
                && currentLevel % dataSyncManager.getRemoteMaxDelay().toInt() == 0
            ) {
                // Recording the level keeps the level-up prompt from repeating, e.g. max delay 3
                // and last level 3 gives a prompt at level 6, then none until level 9.
                dataSyncManager.setLastLevelRatingForRewardDialogAppeared(currentLevel)
                sendChannelEvent(eventChannel, UiEvent.LevelUp)
            }
        }

    }

    open fun onEnterQuestion() {
        startTimeMillis = Calendar.getInstance().timeInMillis

        // The reward's coins were already added on the rating click, so this step only plays the
        // sound and animates the counter by the same 1000.
        if (rewardPending) {
            rewardPending = false
            soundManager.playSound("reward")
            showCoinsAnimation(1000, ECountAnimAction.INCREASE)
        }
    }

    fun onRateUsClicked(withReward: Boolean, ratingType: String) {

        viewModelScope.launch(Dispatchers.Default) {

            dataSyncManager.setRatedUs(true)
            if (withReward) {
                rewardPending = true
                dataSyncManager.addCoins(1000)
            }

            analyticsEventsManager.logRating(ratingType)
        }
    }

    open fun onCloseClicked() {
        soundManager.playSound("click")
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.Close)
    }

    open fun onNextClicked() {
        soundManager.playSound("click")
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.Next)
    }

    abstract val mode: QuestionMode

    /**
     * A missing entry falls back to a default QuestionArgs instead of failing, so every property
     * below reads from those defaults.
     */
    protected val questionArgs: QuestionArgs
        get() = savedStateHandle.get<QuestionArgs>("questionArgs") ?: QuestionArgs()

    /**
     * checkRatingDialog starts its own coroutine, so its checks run apart from this one.
     */
    protected fun checkDialogs() {
        viewModelScope.launch(Dispatchers.Default) {
            if (mode == QuestionMode.MC) {
                checkRatingDialog()
                checkSpinTheWheelDialog()
            } else {
                checkRatingDialog()
                checkSpinTheWheelDialog()
            }
        }
    }

    protected val currentLevel: Int get() = questionArgs.levelNum
    protected val questionNumber: Int get() = questionArgs.questionNum
    protected val topicTitle: String get() = questionArgs.topicTitle
    protected val topicId: Int get() = questionArgs.topicId
    protected val topicType: ETopicType get() = questionArgs.topicType
    protected val totalQuestions: Int get() = questionArgs.totalQuestions
    protected val questionId: Int get() = questionArgs.questionId

    fun getEventFlow() = eventFlow
}
