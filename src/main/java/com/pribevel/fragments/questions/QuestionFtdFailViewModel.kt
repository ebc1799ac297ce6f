/*
 * Backs the FTD fail screen by turning its actions into events on a channel the fragment collects.
 * InitComplete carries the last-question flag read from saved state. Retry sends
 * NavigateToQuestion with the current questionArgs. Skip loads the level's questions on the IO
 * dispatcher, finds the next unsolved one with wrap-around, logs it as opened and sends
 * NavigateToQuestion with new args. Back and the last-question case send BackEvent.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import app.question.navigation.QuestionFtdFailFragmentDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class QuestionFtdFailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsEventsManager: AnalyticsLogger,
    dataSyncManager: GameManager,
    soundManager: SoundManager,
    pribevelDatabase: PribevelDatabase
) : BaseQuestionViewModel(
    dataSyncManager, analyticsEventsManager = analyticsEventsManager, soundManager, savedStateHandle, pribevelDatabase) {


    private val eventChannel =
        Channel<QuestionFtdFailEvent>()
    val events = eventChannel.receiveAsFlow()

    sealed class QuestionFtdFailEvent {
        data class InitComplete(val isLastQuestionInLevelOrAllSolved: Boolean) : QuestionFtdFailEvent()
        data class NavigateToQuestion(val action: NavDirections) : QuestionFtdFailEvent()
        object BackEvent : QuestionFtdFailEvent()

    }

    /**
     * The flag is read from SavedStateHandle on every access and defaults to false when the key is
     * absent.
     */
    private val isLastQuestion: Boolean
        get() = savedStateHandle["isLastQuestionInLevelOrAllSolved"] ?: false


    override val mode: QuestionMode
        get() = QuestionMode.FTD

    fun emitInitComplete() {
        viewModelScope.sendChannelEvent(
            eventChannel,
            QuestionFtdFailEvent.InitComplete(isLastQuestion)
        )
    }

    fun onSkipClicked() {
        loadNextQuestion()
    }


    fun emitBack() {
        viewModelScope.sendChannelEvent(
            eventChannel,
            QuestionFtdFailEvent.BackEvent
        )
    }

    /**
     * This reuses the inherited questionArgs as they are, so the same question opens again.
     */
    fun emitNavigateToQuestion() {
        val action =
            QuestionFtdFailFragmentDirections.actionToQuestionFtdFragment(
                questionArgs
            )

        viewModelScope.sendChannelEvent(
            eventChannel,
            QuestionFtdFailEvent.NavigateToQuestion(action)
        )

    }

    /**
     * nextQuestionNum starts at questionNumber and is used directly as a 0-based index, while the
     * new args store index + 1. Example: with 5 questions and questionNumber 5, the index wraps to
     * 0. If index 0 is solved and index 1 is not, index 1 opens as question number 2.
     */
    private fun loadNextQuestion() {
        viewModelScope.launch(Dispatchers.IO) {
            var nextQuestion: QuestionModel
            var nextQuestionNum = questionNumber
            val topic = syncString
            val progressTableList =
                resultDao.getQuestionsByTopicAndLevel(topic, topicId, currentLevel)
            // An index past the end wraps to the first question before the list is read.
            if (nextQuestionNum >= progressTableList.size) nextQuestionNum = 0
            // On the last question no search is made and the screen just goes back.
            when (isLastQuestion) {
                true -> {
                    viewModelScope.sendChannelEvent(
                        eventChannel,
                        QuestionFtdFailEvent.BackEvent
                    )
                }

                else -> {
                    // skip questions that are already solved, wrapping around to the start
                    while (progressTableList[nextQuestionNum].status == QuestionModel.STATUS_SOLVED) {
                        // Each solved question advances the index, with the same wrap to 0 at the
                        // end of the list.
                        nextQuestionNum++
                        if (nextQuestionNum >= progressTableList.size) nextQuestionNum = 0
                    }
                    nextQuestion = progressTableList[nextQuestionNum]
                    analyticsEventsManager.logQuestionOpen(
                        nextQuestion.topicId,
                        nextQuestion.levelNum,
                        nextQuestion.questionId
                    )
                    // Topic, level and total stay the same, and only the question id and its
                    // 1-based number change.
                    val questionArgs = QuestionArgs(
                        topicId,
                        topicType,
                        topicTitle,
                        currentLevel,
                        totalQuestions,
                        nextQuestion.questionId,
                        nextQuestionNum + 1
                    )
                    val action =
                        QuestionFtdFailFragmentDirections.actionToQuestionFtdFragment(
                            questionArgs
                        )
                    // The event is sent from the IO coroutine, and the fragment handles it while
                    // resumed.
                    viewModelScope.sendChannelEvent(
                        eventChannel,
                        QuestionFtdFailEvent.NavigateToQuestion(action)
                    )
                }
            }
        }


    }


}
