/*
 * A view model for the screen shown after a question in FTD mode that turns taps and answer
 * results into one-shot events, which the UI collects from a channel exposed as a flow. The
 * bonus-button flag, solving time and last-question flag are read from the saved state handle.
 * Finishing sends a back-press release before Finish. Advancing loads the level's questions on the
 * IO dispatcher, picks the next unsolved one with wraparound, logs its opening and emits
 * navigation directions carrying its arguments.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.pribevel.db.models.QuestionModel
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.ERewardedAdType
import app.question.navigation.QuestionFtdFinishFragmentDirections
import app.extensions.sendChannelEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager

class QuestionFtdFinishViewModel(
    pribevelDatabase: PribevelDatabase,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsEventsManager: AnalyticsLogger,
    soundManager: SoundManager,
    dataSyncManager: GameManager,
) : BaseQuestionViewModel(dataSyncManager, analyticsEventsManager, soundManager, savedStateHandle, pribevelDatabase) {

    /**
     * Created with no capacity, so this is a rendezvous channel: a send waits until a collector
     * takes the event, and receiveAsFlow gives each event to only one collector.
     */
    private val eventChannel = Channel<QuestionFtdFinishEvent>()
    val events = eventChannel.receiveAsFlow()

    override val mode get() = QuestionMode.FTD

    /**
     * These getters reread the saved state handle on every access, and a missing key gives false
     * or 0.
     */
    private val isBonusAdButtonShown: Boolean
        get() = savedStateHandle.get<Boolean>("shouldShowBonusAdButton") ?: false
    private val solvingTime: Long
        get() = savedStateHandle.get<Long>("solvingTime") ?: 0L
    private val isLastQuestionInLevelOrAllSolved: Boolean
        get() = savedStateHandle.get<Boolean>("isLastQuestionInLevelOrAllSolved") ?: false

    fun emitInitComplete() {
        viewModelScope.sendChannelEvent(
            eventChannel,
            QuestionFtdFinishEvent.InitComplete(
                solvingTime = solvingTime,
                isAllQuestionsSolvedInLevel = isLastQuestionInLevelOrAllSolved,
                shouldShowBonusAdButton = isBonusAdButtonShown
            )
        )
    }

    /**
     * HideBonusAd goes out only when the bonus button was shown; releasing back-press handling
     * comes before Finish so the screen can then be left.
     */
    fun onFinishClicked() {
        if (isBonusAdButtonShown) viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.HideBonusAd)
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.SetHandleBackPress(false))
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.Finish)
    }

    /**
     * A wrong answer emits nothing; a correct one starts the coin increase animation and then
     * either finishes or advances.
     */
    fun onAnswerResult(isCorrect: Boolean, coins: Int) {
        if (isCorrect) {
            showCoinsAnimation(coins, ECountAnimAction.INCREASE)
            if (isLastQuestionInLevelOrAllSolved) {
                viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.Finish)
            } else {
                nextQuestion()
            }
        }
    }

    fun finishWithoutBonus() {
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.SetHandleBackPress(false))
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.Finish)
    }

    /**
     * The reward amount is fixed at 120 and the two type strings label this reward.
     */
    fun onBonusAdClicked() {
        val data = RewardVideoData(
            eRewardedAdType = ERewardedAdType.BONUS,
            rewardAmount = 120,
            rewardedType = "question_bonus",
            rewardedCoinsType = "question_extra_coins_video"
        )
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.ShowRewardedAd(data))
    }

    fun onNextQuestionClicked() = nextQuestion()

    /**
     * After the bonus is closed, the last question in the level leads to finishing, otherwise to
     * the next question.
     */
    fun onBonusDismissed() {
        viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.HideBonusAd)
        if (isLastQuestionInLevelOrAllSolved) {
            viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.SetHandleBackPress(false))
            viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.Finish)
        } else {
            nextQuestion()
        }
    }

    private fun nextQuestion() {
        viewModelScope.launch(Dispatchers.IO) {
            val questions = resultDao.getQuestionsByTopicAndLevel(
                syncString,
                topicId,
                currentLevel
            )

            // questionNumber is used directly as a list index and is reset to 0 when it reaches or
            // passes the list size, so with 10 questions a value of 10 starts the search at index
            // 0.
            var currentQuestionNumber = questionNumber
            if (currentQuestionNumber >= questions.size) currentQuestionNumber = 0

            // Checked after the query, so on the last question this coroutine sends Finish and
            // navigates nowhere.
            if (isLastQuestionInLevelOrAllSolved) {
                viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.Finish)
                return@launch
            }

            // Skip ahead past questions with status 2, wrapping around to the start
            while (questions[currentQuestionNumber].status == QuestionModel.STATUS_SOLVED) {
                // Example: with 5 questions, starting at index 3 where indexes 3 and 4 are solved,
                // the loop visits 3 and 4, then wraps to 0.
                currentQuestionNumber++
                if (currentQuestionNumber >= questions.size) currentQuestionNumber = 0
            }

            val question = questions[currentQuestionNumber]
            analyticsEventsManager.logQuestionOpen(
                topicId = question.topicId,
                levelNum = question.levelNum,
                questionId = question.questionId
            )

            // questionNum is the chosen index plus one, so index 0 is shown as question 1.
            val questionArgs = QuestionArgs(
                topicId = topicId,
                topicType = topicType,
                topicTitle = topicTitle,
                levelNum = currentLevel,
                totalQuestions = totalQuestions,
                questionId = question.questionId,
                questionNum = currentQuestionNumber + 1
            )

            val action = QuestionFtdFinishFragmentDirections.actionQuestionFtdFinishFragmentToQuestionFtdFragment(questionArgs)

            viewModelScope.sendChannelEvent(eventChannel, QuestionFtdFinishEvent.NavigateToNextQuestion(action))
        }
    }

    /**
     * Events the screen reacts to: initial display values, finishing, navigation, showing a
     * rewarded ad, toggling back-press handling and hiding the bonus ad.
     */
    sealed class QuestionFtdFinishEvent {
        data class InitComplete(
            val solvingTime: Long,
            val isAllQuestionsSolvedInLevel: Boolean,
            val shouldShowBonusAdButton: Boolean
        ) : QuestionFtdFinishEvent()

        object Finish : QuestionFtdFinishEvent()
        data class NavigateToNextQuestion(val action: NavDirections) : QuestionFtdFinishEvent()
        data class ShowRewardedAd(val rewardVideoData: RewardVideoData) : QuestionFtdFinishEvent()
        data class SetHandleBackPress(val shouldHandleBackPress: Boolean) : QuestionFtdFinishEvent()
        object HideBonusAd : QuestionFtdFinishEvent()
    }
}
