package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import extensions.sendChannelEvent
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ECountAnimAction
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Shared state and dialog logic for the question screens; subclasses pick the mode and read
 * navigation arguments through the protected getters.
 */
abstract class BaseQuestionViewModel(
    dataSyncManager: GameManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val soundManager: SoundManager,
    private val savedStateHandle: SavedStateHandle,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    sealed class UiEvent {
        object Close: UiEvent()
        object Next: UiEvent()
        object RateUs: UiEvent()
        object LevelUp: UiEvent()
    }

    /**
     * Rendezvous channel, so each event is handed to one collector and waits until the screen is
     * collecting instead of being dropped.
     */
    private val eventChannel = Channel<UiEvent>()
    private val eventFlow = eventChannel.receiveAsFlow()

    enum class QuestionMode {
        NORMAL,
        FTD,
        MC
    }

    private val questionDao = pribevelDb.getTopicDao()
    private val resultDao = pribevelDb.getProgressDao()
    private val topicDao = pribevelDb.getHintDao()
    private val rewardDao = pribevelDb.getLevelDao()


    /**
     * Zero until onEnterQuestion or setStartTimeMillis runs.
     */
    private var startTimeMillis = 0L
    /**
     * Set when rated with reward; the coins are credited at once, but the sound and animation wait
     * for the next question entry.
     */
    private var rewardPending = false

    // Shows the rate-us dialog once, otherwise a level-based rating dialog every few levels
    private fun checkRatingDialog() {
        viewModelScope.launch(Dispatchers.Default) {

            if (dataSyncManager.isRatedUs()) return@launch

            val solvedNum = dataSyncManager.getSolvedQuestionsCounter()

            // The rate-us dialog fires only when the solved count is exactly one less than the
            // remote value, so a count that skips past it never triggers it.
            if (!dataSyncManager.isRateUsDialogAppeared() && solvedNum == dataSyncManager.getRemoteMinDelay().toInt() - 1) {
                dataSyncManager.setRateUsDialogAppeared(true)
                sendChannelEvent(eventChannel, UiEvent.RateUs)
            } else if (getCurrentLevel() > dataSyncManager.getLastLevelRatingForRewardDialogAppeared()
                && getCurrentLevel() % dataSyncManager.getRemoteMaxDelay().toInt() == 0
            ) {
                dataSyncManager.setLastLevelRatingForRewardDialogAppeared(getCurrentLevel())
                sendChannelEvent(eventChannel, UiEvent.LevelUp)
            }
        }

    }

    open fun onEnterQuestion() {
        startTimeMillis = Calendar.getInstance().timeInMillis

        // Cleared before playing so a repeated entry does not replay the reward.
        if (rewardPending) {
            rewardPending = false
            soundManager.playSound("reward")
            showCoinsAnimation(1000, ECountAnimAction.INCREASE)
        }
    }

    fun onRateUsClicked(withReward: Boolean, ratingType: String) {

        viewModelScope.launch(Dispatchers.Default) {

            // Marked rated even without a reward, which stops every later rating check.
            dataSyncManager.setRatedUs(true)
            if (withReward) {
                // Written from a background dispatcher and read on entry without synchronization.
                rewardPending = true
                dataSyncManager.addCoins(1000)
            }

            analyticsEventsManager.logRating(ratingType)
        }
    }

    fun onCloseClicked() {
        soundManager.playSound("click")
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.Close)
    }

    open fun onNextClicked() {
        soundManager.playSound("click")
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.Next)
    }

    abstract fun getMode(): QuestionMode

    protected fun getQuestionArgs(): QuestionArgs {
        // Falls back to default arguments when the saved state has no entry.
        return savedStateHandle.get<QuestionArgs>("questionArgs") ?: QuestionArgs()
    }

    protected fun setStartTimeMillis(startTime: Long) {
        startTimeMillis = startTime
    }

    protected fun checkDialogs() {
        // Both modes run the same checks; each check starts its own coroutine, so their order of
        // completion is not fixed.
        viewModelScope.launch(Dispatchers.Default) {
            if (getMode() == QuestionMode.MC) {
                checkRatingDialog()
                checkSpinTheWheelDialog()
            } else {
                checkRatingDialog()
                checkSpinTheWheelDialog()
            }
        }
    }

    protected fun getCurrentLevel(): Int {
        return getQuestionArgs().levelNum
    }

    protected fun getQuestionNumber() = getQuestionArgs().questionNum
    protected fun getTopicTitle3() = getQuestionArgs().topicTitle
    protected fun getTopicId4() = getQuestionArgs().topicId
    protected fun getTopicType4() = getQuestionArgs().topicType
    protected fun getTotalQuestions2() = getQuestionArgs().totalQuestions
    protected fun getQuestionId() = getQuestionArgs().questionId

    protected fun getResultDao() = resultDao
    protected fun getTopicDao() = topicDao
    protected fun getRewardDao() = rewardDao
    protected fun getStartTimeMillis() = startTimeMillis

    fun getEventFlow() = eventFlow
}
