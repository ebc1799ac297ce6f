/*
 * Runs one find-the-differences question screen: it loads the question and the other questions in
 * its level, tracks remaining lives, and turns correct, wrong, hint and continue taps into
 * database writes, coin changes, analytics and one-shot UI events. Every event goes out through
 * one channel exposed as a flow, and the screen collects it to update hearts, show ads or dialogs,
 * and navigate. Call init first, because most tap handlers read the question that init assigns in
 * a background coroutine. Solving ends by navigating to a finish screen, and losing the last life
 * ends by navigating to a fail screen.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import app.question.navigation.QuestionFtdFragmentDirections
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.EFtdFruit
import com.pribevel.enums.EHint
import com.pribevel.enums.ESharePlatform
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Fields such as topicId, currentLevel, questionNumber, questionArgs, startTimeMillis and the DAOs
 * are inherited from BaseQuestionViewModel, which receives every constructor dependency.
 */
class QuestionFtdViewModel(
    dataSyncManager: GameManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val soundManager: SoundManager,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : BaseQuestionViewModel(dataSyncManager, analyticsEventsManager, soundManager, savedStateHandle, pribevelDb) {

    /**
     * One-shot instructions for the screen; each is sent once through eventChannel and is not kept
     * as state.
     */
    sealed class UiEvent {
        data class ShowHeartCountToast(val livesAmount: Int, val maxLives: Int) : UiEvent()
        data class InitHeartIcon(val livesAmount: Int) : UiEvent()
        data class NavigateForward(val action: NavDirections) : UiEvent()
        data class OnQuestionSolved(val topicId: Int, val levelNum: Int) : UiEvent()
        data class ShowRewardedAd(val rewardVideoData: RewardVideoData) : UiEvent()

        data class InitComplete(
            val questionModel: QuestionModel,
            val eFruit: EFtdFruit,
            val livesAmount: Int,
            val isFirstQuestionInGame: Boolean
        ) :
            UiEvent()

        data class OnShareQuestion(val eSharePlatform: ESharePlatform) : UiEvent()

        object OnCorrectClicked : UiEvent()
        object OnRevealAnswer : UiEvent()
        object OnRevealOneDifference : UiEvent()

        object OnDialogRequested : UiEvent()
    }

    override val mode: QuestionMode
        get() = QuestionMode.FTD

    private lateinit var question: QuestionModel
    /**
     * A channel created with no capacity argument is a rendezvous channel, so each send suspends
     * until the collector takes the event, keeping events in order.
     */
    private val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()
    /**
     * Lives start at the remote per-cycle value and only go down in this instance; with 3, the
     * third wrong tap reaches zero and triggers the fail path.
     */
    private var lives = dataSyncManager.getRemoteSpinsPerCycle()
    /**
     * The fruit is chosen once per view model instance and is sent with InitComplete.
     */
    private var fruit = EFtdFruit.getRandomFruit()
    private var questions = listOf<QuestionModel>()
    private var isLastQuestion: Boolean = false

    /**
     * Example: the level holds A, B and C, A and B are solved, and the current question is C, so
     * only C is unsolved and the result is true. If B were still unsolved while C is current, the
     * result would be false.
     */
    private fun updateIsLastQuestion() {
        val notSolvedQuestions = questions.filterNot { it.isQuestionSolved }
        isLastQuestion =
            ((notSolvedQuestions.isEmpty() || (notSolvedQuestions.size == 1 && notSolvedQuestions.first().questionId == question.questionId)))
    }

    /**
     * The result is sent as isFirstQuestionInGame and is true only for topic 1, level 1, question
     * 1.
     */
    private fun hasFullLives(): Boolean {
        return topicId == 1 && currentLevel == 1 && questionNumber == 1
    }

    /**
     * withBonus adds an extra 20 coins, so finding all points pays 40 while the reveal-answer hint
     * pays 20. The ad flag is computed after the counter increment, and when it is true the cycle
     * is advanced and reset before the flag goes to the finish screen.
     */
    private fun handleQuestionSolved(withBonus: Boolean) {
        soundManager.playSound("correct2")
        viewModelScope.launch(Dispatchers.IO) {
            showLoading(true)
            // status 2 marks the question as solved
            question.status = QuestionModel.STATUS_SOLVED
            addSolvingTime(true)
            analyticsEventsManager.logQuestionSolve(question)
            if (withBonus) {
                dataSyncManager.addCoins(20)
                analyticsEventsManager.logEarnVirtualCurrency("question_solved",
                    20)
                showCoinsAnimation(20, ECountAnimAction.INCREASE)
            }
            dataSyncManager.addCoins(20)
            dataSyncManager.incrementSolvedQuestionsCounter()
            dataSyncManager.incrementAdCycleSolvedCounter()
            val showAd = dataSyncManager.shouldShowRewardedBonusButton()
            if (showAd) {
                dataSyncManager.advanceAdCycle()
                dataSyncManager.resetAdCycleCounter()
            }
            // Runs inside this coroutine, so the solved row is written before OnQuestionSolved is
            // sent.
            persistQuestion()
            viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnQuestionSolved(topicId, currentLevel))
            // Keeps the loading state visible for 500 ms before the navigation event.
            delay(500)
            showLoading(false)
            QuestionFtdFragmentDirections.actionQuestionFtdFragmentToQuestionFtdFinishFragment(questionArgs, question.solvingTime, isLastQuestion, showAd)
                .run {
                    viewModelScope.sendChannelEvent(eventChannel, UiEvent.NavigateForward(this))
                }
        }
    }

    /**
     * Elapsed milliseconds are truncated to whole seconds; for example, 12,900 ms adds 12. When
     * isSolved is false, nothing is added.
     */
    private fun addSolvingTime(isSolved: Boolean) {
        if (isSolved) {
            val solvingTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis);
            question.addTime(solvingTime)
        }
    }

    /**
     * The hint counter is written in the background, while the coin deduction, event and animation
     * happen right away; the question is then solved without the bonus.
     */
    private fun revealAnswerHint() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRevealAnswerHintCount(question.topicId)
        }
        dataSyncManager.removeCoins(EHint.REVEAL_ANSWER.rewardAmount)
        analyticsEventsManager.logSpendVirtualCurrency("reveal_answer_hint", EHint.REVEAL_ANSWER.rewardAmount.toDouble())
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnRevealAnswer)
        showCoinsAnimation(EHint.REVEAL_ANSWER.rewardAmount, ECountAnimAction.DECREASE)
        handleQuestionSolved(false)
    }

    /**
     * Unlike the reveal-answer hint, this hint deducts coins but leaves the question unsolved.
     */
    private fun revealOneDifferenceHint() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRevealOneDifferenceHintCount(question.topicId)
        }
        dataSyncManager.removeCoins(EHint.REVEAL_ONE_DIFFERENCE.rewardAmount)
        analyticsEventsManager.logSpendVirtualCurrency("reveal_one_difference_hint", EHint.REVEAL_ONE_DIFFERENCE.rewardAmount.toDouble())
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnRevealOneDifference)
        showCoinsAnimation(EHint.REVEAL_ONE_DIFFERENCE.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * Fire-and-forget save on the IO dispatcher; callers do not wait for the write.
     */
    private fun updateQuestion() {
        viewModelScope.launch(Dispatchers.IO) {
            resultDao.updateQuestion(question)
        }
    }

    private suspend fun persistQuestion() {
        resultDao.updateQuestion(question)
    }

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            question = resultDao
                .getQuestion(syncString, topicId, currentLevel, questionId)!!
            // The level's questions are loaded so updateIsLastQuestion can compare them with the
            // current one.
            questions = resultDao.getQuestionsByTopicAndLevel(syncString, topicId, currentLevel)
            updateIsLastQuestion()
            sendChannelEvent(eventChannel, UiEvent.InitComplete(question, fruit, lives, hasFullLives()))
            checkDialogs()
        }
    }

    fun onDialogRequested() {
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnDialogRequested)
    }

    fun onCorrectClicked() {
        soundManager.playSound("correct")
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.OnCorrectClicked)
        // Only when every difference point has been found does the question count as solved;
        // otherwise the progress so far is saved.
        if (question.isFoundAllFtdPoints) {
            handleQuestionSolved(true)
        } else {
            updateQuestion()
        }
    }

    fun onContinueClicked() {
        // Checked because this can be called before init's coroutine has assigned the question.
        if (this::question.isInitialized) {
            addSolvingTime(false)
            updateQuestion()
        }
    }

    fun onLivesClicked() {
        viewModelScope.sendChannelEvent(
            eventChannel,
            UiEvent.ShowHeartCountToast(
                lives,
                dataSyncManager.getRemoteSpinsPerCycle()
            )
        )
    }

    fun onHintClicked(eHint: EHint) {
        soundManager.playSound("click")
        // Too few coins shows the no-coins dialog; hints other than the two handled below do nothing.
        if (dataSyncManager.getCoins() < eHint.rewardAmount) {
            showNoCoinsDialog()
        } else {
            soundManager.playSound("hint")
            when (eHint) {
                EHint.REVEAL_ONE_DIFFERENCE -> revealOneDifferenceHint()
                EHint.REVEAL_ANSWER -> revealAnswerHint()
                else -> {}
            }
        }
    }

    fun onRevealAnswerClicked() {
        onHintClicked(EHint.REVEAL_ANSWER)
    }

    fun logCorrect() {
        soundManager.playSound("correct")
    }

    fun onWrongClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementFtdWrongClicks(question.topicId)
        }
        // The fail path runs only when lives equal exactly zero, so it fires on the tap that
        // brings lives from 1 to 0.
        lives--
        viewModelScope.sendChannelEvent(eventChannel, UiEvent.InitHeartIcon(lives))
        if (lives == 0) {
            soundManager.playSound("wrong2")
            // Passing true records the elapsed time even on failure, since a false argument would
            // add nothing.
            addSolvingTime(true)
            updateQuestion()
            QuestionFtdFragmentDirections.actionQuestionFtdFragmentToQuestionFtdFailFragment(questionArgs, isLastQuestion)
                .run {
                    viewModelScope.sendChannelEvent(eventChannel, UiEvent.NavigateForward(this))
                }
        }
    }
}
