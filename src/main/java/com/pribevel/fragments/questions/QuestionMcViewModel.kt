/*
 * Runs a multiple-choice question screen: it loads the question and answer rows, times the answer,
 * stores the result, charges coins for hints and decides whether to go to the next question or the
 * end of the level. initBasicData must run first, because it sets the lateinit question that
 * almost every other method reads. All work ends as QuestionEvent values sent through one channel,
 * which the UI collects as uiEvents. The answerSubmitted and removedAnswerIndices fields are
 * shared between the answer path and the hint path, so a hint can end the question by answering
 * it.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.question.navigation.QuestionMcFragmentArgs
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent

import adapters.McAnswerStateHolder

import models.ListItem

import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.dataClasses.McAnswerItem
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.EHint
import com.pribevel.enums.ESharePlatform
import com.pribevel.enums.ETopicType

import java.util.Random
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * topicId, currentLevel, syncString, topicType, topicTitle, startTimeMillis and the DAOs used
 * below are inherited from BaseQuestionViewModel, not declared here.
 */
class QuestionMcViewModel(
    private val analyticsEventsManager: AnalyticsLogger,
    dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : BaseQuestionViewModel(dataSyncManager, analyticsEventsManager, soundManager, savedStateHandle, pribevelDb) {
    override val mode: QuestionMode
        get() = QuestionMode.MC
    /**
     * Rebuilt by each initBasicData call and handed to the UI inside InitComplete.
     */
    private val mcAnswers = ArrayList<ListItem>()
    /**
     * Positions in currentMcAnswers that a hint has removed. They are kept across
     * re-initialisation, so rebuilt rows keep their REMOVED_BY_HINT state, and they are never the
     * correct index.
     */
    private val removedAnswerIndices = mutableListOf<Int>()
    private var questionIndex = -1
    private var tryCount = 0
    /**
     * Set once by onAnswerClicked and never cleared in this class. After that, further answers and
     * hints are ignored.
     */
    private var answerSubmitted = false
    private lateinit var question: QuestionModel
    private var levelFinished = false
    /**
     * A Channel() with no arguments is a rendezvous channel. Each send suspends until a collector
     * takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<QuestionEvent>()
    val uiEvents = eventChannel.receiveAsFlow()

    fun initBasicData(args: QuestionMcFragmentArgs, question: QuestionModel, questionIndex: Int, levelFinished: Boolean) {
        this.question = question
        this.levelFinished = levelFinished
        this.questionIndex = questionIndex
        viewModelScope.launch(Dispatchers.IO) {
            // tryCount falls back to 0 when no level row exists, which keeps the tutorial off
            // because it requires tryCount of 1.
            // The first question starts a new try of the level: its score restarts from 0.
            if (questionIndex == 0) {
                rewardDao.incrementTryCount(syncString, topicId, currentLevel)
                rewardDao.updateScore(syncString, topicId, currentLevel, 0)
            }
            // Read after the increment, so on the first question it already counts the try now in
            // progress.
            tryCount = rewardDao.getLevel(syncString, topicId, currentLevel)?.tryCount ?: 0
            // Solving time in onAnswerClicked is measured from this moment.
            startTimeMillis = System.currentTimeMillis()

            if (questionIndex == 0 && args.shouldShowInterstitial) {
                sendChannelEvent(eventChannel, QuestionEvent.ShowTutorialStart)
            }

            // Cleared first so that a repeated init does not append duplicate rows.
            mcAnswers.clear()
            question.currentMcAnswers.forEachIndexed { index, answer ->
                val mcAnswerItem = McAnswerItem(answer)
                if (removedAnswerIndices.contains(index)) {
                    mcAnswerItem.state = McAnswerStateHolder.AnswerState.REMOVED_BY_HINT
                }
                mcAnswers.add(ListItem.McAnswerRow(mcAnswerItem))
            }

            sendChannelEvent(eventChannel,
                QuestionEvent.InitComplete(
                    question,
                    topicType,
                    mcAnswers,
                    shouldShowTutorial()
                )
            )
            // Because the channel is rendezvous, this runs only after the UI has taken
            // InitComplete.
            checkDialogs()
        }
    }

    fun onAlertDialogShown(dialogType: EAlertDialogType) {
        when (dialogType) {
            EAlertDialogType.QUIT_LEVEL_MC -> {
                // Asks the UI to take over back presses while the quit dialog is open. Confirming
                // the dialog, or onGoBack, sends false again.
                viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.SetHandleBackPress(true))
            }
            else -> {}
        }
    }

    fun onAlertDialogConfirmed(dialogType: EAlertDialogType) {
        when (dialogType) {
            EAlertDialogType.QUIT_LEVEL_MC -> {
                // The quit time is stored before the back-navigation events go out.
                updateLastLevelLastTry(topicId, currentLevel, System.currentTimeMillis())
                viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.SetHandleBackPress(false))
                viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.GoBack(topicId, shouldAvoidInterstitial = false))
            }
            else -> {}
        }
    }

    fun onAnswerClicked(answerCorrectly: Boolean) {
        // Guards against a double tap: a second call returns before any sound, database write or
        // navigation.
        if (answerSubmitted) {
            return
        }

        showLoading(true)
        answerSubmitted = true

        viewModelScope.launch(Dispatchers.IO) {
            // Truncates to whole seconds, so 12,900 ms elapsed is stored as 12.
            val timeElapsedDiffSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis)
            question.solvingTime = timeElapsedDiffSeconds
            // The same status value goes to the in-memory model and to the stored result row
            // below.
            question.status = 3
            resultDao.updateSolvingTime(
                syncString,
                topicId,
                currentLevel,
                question.questionId,
                timeElapsedDiffSeconds
            )
            resultDao.updateStatus(
                syncString,
                topicId,
                currentLevel,
                question.questionId,
                3
            )
        }

        viewModelScope.launch(Dispatchers.IO) {
            dataSyncManager.incrementSolvedQuestionsCounter()
        }

        analyticsEventsManager.logQuestionSolve(question)

        // The loading state stays on for this pause: 500 ms after a correct answer and 800 ms
        // after a wrong one, then delayThenNavigateForward turns it off.
        val delay: Long
        if (answerCorrectly) {
            soundManager.playSound("correct")
            delay = 500
        } else {
            soundManager.playSound("wrong")
            delay = 800
        }

        // The score is not changed here. It only changes through onCorrectAnswer, which the UI
        // calls separately.
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.OnAnswerQuestion(answerCorrectly))

        delayThenNavigateForward(delay)
    }

    /** A correct answer adds one point to the level's score of this try. */
    fun onCorrectAnswer() {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing score counts as 0, so the first correct answer of a try writes 1.
            val score = rewardDao.getScore(syncString, topicId, currentLevel) ?: 0
            rewardDao.updateScore(syncString, topicId, currentLevel, score + 1)
        }
    }

    /**
     * True only for topic 1, level 1, questions at index 0, 1 and 2, and only when tryCount is 1.
     * For example, the fourth question (index 3) or a second try both give false.
     */
    private fun shouldShowTutorial() = topicId == 1 && currentLevel == 1 && questionIndex <= 2 && tryCount == 1

    fun onExitLevelRequested() {
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.ExitLevel)
    }

    fun onHintClicked(eHint: EHint) {
        // The click sound plays even when the hint is then refused or ignored.
        soundManager.playSound("click")

        if (answerSubmitted) {
            return
        }

        // With too few coins the no-coins dialog shows and nothing is charged or applied.
        if (dataSyncManager.getCoins() < eHint.rewardAmount) {
            showNoCoinsDialog()
            return
        }

        soundManager.playSound("hint")

        // Only these two hints are applied here. The tap hint is charged through onTapHint, and
        // any other value returns after the hint sound has played.
        when (eHint) {
            EHint.REMOVE_ONE_ANSWER -> applyRemoveAnswerHint()
            EHint.IMAGE_ZOOM_OUT -> applyImageZoomOutHint()
            else -> return
        }
    }

    private fun applyRemoveAnswerHint() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRemoveOneAnswerHintCount(question.topicId)
        }

        analyticsEventsManager.logSpendVirtualCurrency("remove_one_answer_hint", EHint.REMOVE_ONE_ANSWER.rewardAmount.toDouble())
        dataSyncManager.removeCoins(EHint.REMOVE_ONE_ANSWER.rewardAmount)
        showCoinsAnimation(EHint.REMOVE_ONE_ANSWER.rewardAmount, ECountAnimAction.DECREASE)

        // if only two answers left, select the correct answer
        if (question.answersCount - removedAnswerIndices.size == 2) {
            onAnswerClicked(true)
        } else {
            // Recorded below, so later picks and a re-init skip this index.
            val removeAnswerIndex = pickRandomWrongAnswerIndex()

            removedAnswerIndices.add(removeAnswerIndex)

            viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.RemoveOneAnswerHint(removeAnswerIndex))
        }
    }

    private fun pickRandomWrongAnswerIndex(): Int {
        val random = Random()
        // Draws again until the index is neither the correct answer nor already removed. With 4
        // answers and 1 removed, each draw succeeds with chance 2/4.
        var removeAnswerIndex = random.nextInt(question.answersCount)
        while (removeAnswerIndex == question.currentCorrectAnswerIndex || removedAnswerIndices.contains(
                removeAnswerIndex
            )
        ) {
            removeAnswerIndex = random.nextInt(question.answersCount)
        }
        return removeAnswerIndex
    }

    private fun applyImageZoomOutHint() {
        // Read back by onHintsDialogRequested, so the hints dialog reflects the used zoom-out.
        question.isZoomOutHintUsed = true

        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementZoomOutHintCount(question.topicId)
        }

        analyticsEventsManager.logSpendVirtualCurrency("zoom_out_hint", EHint.IMAGE_ZOOM_OUT.rewardAmount.toDouble())
        dataSyncManager.removeCoins(EHint.IMAGE_ZOOM_OUT.rewardAmount)

        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.HintApplied)
        showCoinsAnimation(EHint.IMAGE_ZOOM_OUT.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * @param delay Delay before second part
     */
    private fun delayThenNavigateForward(delay: Long) {
        // Runs on viewModelScope's main dispatcher. delay suspends without blocking the thread.
        viewModelScope.launch {
            delay(delay)
            showLoading(false)
            // The levelFinished value passed to initBasicData picks between the end screen and the
            // next question.
            if (levelFinished) {
                updateLastLevelLastTry(topicId, currentLevel, System.currentTimeMillis())
                sendChannelEvent(eventChannel, QuestionEvent.NavigateToEnd)
            } else {
                analyticsEventsManager.logQuestionOpen(topicId, currentLevel, question.questionId)
                emitNavigateToNextQuestion()
            }
        }
    }

    private fun emitNavigateToNextQuestion() {
        // Carries only topic and level data; which question comes next is not decided here.
        val questionArgs = QuestionArgs(
            topicId,
            topicType,
            topicTitle,
            currentLevel
        )
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.NavigateToNextQuestion(questionArgs))
    }

    private fun updateLastLevelLastTry(topicId: Int, level: Int, millis: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO and is not awaited, so the navigation events sent after it do not wait
            // for the write.
            rewardDao.updateLastTimeTried(syncString, level, topicId, millis)
        }
    }

    fun onHintsDialogRequested() {
        soundManager.playSound("click")
        // Built from the current question, so it needs initBasicData to have run.
        val hintsDialogData = HintsDialogData(ETopicType.TYPE_MC, question.questionImageType, question.isZoomOutHintUsed)
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.ShowHintsDialog(hintsDialogData))
    }

    fun onGoBack(shouldAvoidInterstitial: Boolean) {
        // Back handling is released before GoBack, in the same order as a confirmed quit.
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.SetHandleBackPress(false))
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.GoBack(topicId, shouldAvoidInterstitial))
    }

    fun onNoCoinsDialogRequested() {
        showNoCoinsDialog()
    }

    fun onShareClicked(eSharePlatform: ESharePlatform) {
        val platform = eSharePlatform.eventParamValue
        analyticsEventsManager.logQuestionShare(platform, question)
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.OnShareQuestion(eSharePlatform))
    }

    /**
     * Passes the tap count through together with the current tutorial condition.
     */
    fun onTapFree(tapNum: Int) {
        viewModelScope.sendChannelEvent(eventChannel, QuestionEvent.OnTapFree(tapNum, shouldShowTutorial()))
    }

    /**
     * Charges the tap hint's amount and plays the drop sound, then the hint sound. It checks
     * neither the coin balance nor answerSubmitted; those checks exist only in onHintClicked.
     */
    fun onTapHint() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementTapHintCount(question.topicId)
        }

        dataSyncManager.removeCoins(EHint.TAP.rewardAmount)
        analyticsEventsManager.logSpendVirtualCurrency("tap_hint", EHint.TAP.rewardAmount.toDouble())
        soundManager.playSound("drop")
        soundManager.playSound("hint")
        showCoinsAnimation(EHint.TAP.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * Every message from this view model to the UI. Events with data are data classes, and those
     * without data are singleton objects.
     */
    sealed class QuestionEvent {
        /**
         * Sent once per initBasicData call with the rebuilt answer rows and the tutorial flag.
         */
        data class InitComplete(
            val questionModel: QuestionModel,
            val topicType: ETopicType,
            val mcAnswersData: List<ListItem>,
            val shouldShowTutorial: Boolean
        ) : QuestionEvent()
        data class GoBack(val topicId: Int, val shouldAvoidInterstitial: Boolean) : QuestionEvent()
        data class NavigateToNextQuestion(val questionArgs: QuestionArgs) : QuestionEvent()
        data class RemoveOneAnswerHint(val removeAnswerIndex: Int) : QuestionEvent()
        data class SetHandleBackPress(val shouldHandle: Boolean) : QuestionEvent()
        data class ShowHintsDialog(val hintsDialogData: HintsDialogData) : QuestionEvent()
        data class OnShareQuestion(val eSharePlatform: ESharePlatform) : QuestionEvent()
        data class OnAnswerQuestion(val isAnswerCorrectly: Boolean) : QuestionEvent()
        data class OnTapFree(val tapNum: Int, val isTutorialQuestion: Boolean) : QuestionEvent()
        data class ShowCategory(val categoryText: String) : QuestionEvent()
        object HintApplied : QuestionEvent()
        object ShowTutorialStart : QuestionEvent()
        object ExitLevel : QuestionEvent()
        object NavigateToEnd : QuestionEvent()
    }
}
