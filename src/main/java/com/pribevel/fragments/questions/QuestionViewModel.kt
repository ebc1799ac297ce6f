/*
 * Drives one question screen. It loads the question and the rest of its level from the result DAO,
 * then tells the fragment what to show only through QuestionEvent values sent on a channel that
 * the fragment collects as events. Fragment callbacks for taps, hints, answers, sharing, rewarded
 * ads, pause and resume update coins, sounds, analytics and the stored question, then send the
 * matching event. init must run first, because question is a lateinit set there and most handlers
 * read it without a guard. The flags worked out at init and on solving decide whether leaving goes
 * to the next unsolved question or to level completion.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import app.question.navigation.QuestionFragmentDirections
import com.pribevel.dataClasses.HintsDialogData
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.EHint
import com.pribevel.enums.ERewardedAdType
import com.pribevel.enums.ESharePlatform
import com.pribevel.enums.ETopicType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.TimeUnit
import utils.Logger
import utils.PointsCalculator

/**
 * Values used here but not declared, such as topicId, currentLevel, questionNumber,
 * startTimeMillis, dataSyncManager and the DAOs, are inherited from BaseQuestionViewModel.
 */
class QuestionViewModel(
    analyticsEventsManager: AnalyticsLogger,
    dataSyncManager: GameManager,
    soundManager: SoundManager,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : BaseQuestionViewModel(dataSyncManager, analyticsEventsManager, soundManager, savedStateHandle, pribevelDb) {

    /**
     * Kept as private properties because a plain constructor parameter cannot be read from member
     * functions.
     */
    private val analyticsEventsManager = analyticsEventsManager
    private val soundManager = soundManager

    /**
     * A default Channel is a rendezvous channel, so each send waits until the fragment collects
     * it. receiveAsFlow hands every event to a single collector rather than to all of them.
     */
    private val _eventFlow = Channel<QuestionEvent>()
    val events = _eventFlow.receiveAsFlow()

    /**
     * Reading this before init's coroutine assigns it throws, which is why onFragmentPaused and
     * onFragmentResumed check isInitialized first.
     */
    private lateinit var question: QuestionModel
    private var questions: List<QuestionModel> = emptyList()
    private var isTutorialQuestion = false
    /**
     * Starts false, so InitComplete always reports no bonus button. Only onQuestionSolved sets it.
     */
    private var shouldShowBonusAdButton = false
    /**
     * Set only by updateLastQuestionFlag during init and not recomputed after solving, so it
     * describes the level as it was loaded.
     */
    private var isLastQuestionInLevelOrAllSolved = false
    /**
     * Set by a solve that earned the bonus button and cleared only when onRewardEarned gets earned
     * = true. While it is set, resuming or navigating first sends ShowResultDialog.
     */
    private var rewardPending = false

    /**
     * Example: if the current question and one other are unsolved, the flag is false. If only the
     * current one is unsolved, or none are, it is true.
     */
    private fun updateLastQuestionFlag() {
        val unsolvedQuestions = questions.filter { !it.isQuestionSolved }
        isLastQuestionInLevelOrAllSolved =
            unsolvedQuestions.isEmpty() || (unsolvedQuestions.size == 1 && unsolvedQuestions.first().questionId == question.questionId)
    }

    /**
     * Only question id 1 can qualify, and only while the global solved counter is still 0, so it
     * stops counting as the tutorial once any question is solved.
     */
    private suspend fun checkTutorialQuestion(): Boolean {
        return if (question.questionId == 1) {
            val numOfSolvedQuestions = dataSyncManager.getSolvedQuestionsCounter()
            numOfSolvedQuestions == 0
        } else false
    }

    sealed class QuestionEvent {
        data class InitComplete(
            val questionModel: QuestionModel,
            val topicType: ETopicType,
            val shouldShowBonusAdButton: Boolean,
            val isLastQuestionInLevelOrAllSolved: Boolean,
            val isTutorialQuestion: Boolean,
        ) : QuestionEvent()

        data class ShowHintsDialog(val args: Bundle) : QuestionEvent()
        data class OnShareQuestion(val eSharePlatform: ESharePlatform) : QuestionEvent()
        data class NavigateToNextQuestion(val action: NavDirections) : QuestionEvent()
        data class ShowRewardedAd(val rewardVideoData: RewardVideoData) : QuestionEvent()
        data class OnTapFree(val tapNum: Int, val shouldStartTutorial: Boolean)  : QuestionEvent()
        data class OnQuestionSolved(
            val questionModel: QuestionModel,
            val shouldShowBonusAdButton: Boolean,
            val isLastQuestionInLevelOrAllSolved: Boolean
        ) : QuestionEvent()

        data class UpdateMainSharedViewModel(val topicId: Int, val levelNum: Int)  : QuestionEvent()

        data class ShowLoader(val shouldShow: Boolean)  : QuestionEvent()

        object ShowResultDialog : QuestionEvent()
        object ShowLevelComplete : QuestionEvent()
        object RevealLetter  : QuestionEvent()
        object RemoveUnnecessaryLetters  : QuestionEvent()
        object RevealAnswer  : QuestionEvent()
        object ImageZoomOut  : QuestionEvent()
        object WrongAnswer  : QuestionEvent()
    }

    /**
     * Sending ShowResultDialog does not stop navigation, so the result dialog and the navigation
     * event both follow.
     */
    private fun navigateToNextQuestion() {
        if (rewardPending){
            viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowResultDialog)
        }

        // No questions in the level, go to complete dialog
        if(questions.isEmpty()) {
            viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowLevelComplete)
            return
        }

        // The args below carry index + 1, so a 1-based position used as an index points at the
        // following entry. Example: with 5 questions and position 5, index 5 wraps to 0.
        var nextQuestionIndex = questionNumber
        if (nextQuestionIndex >= questions.size)
            nextQuestionIndex = 0

        // Skip all solved question until finding on that isn't solved
        while (questions[nextQuestionIndex].status == QuestionModel.STATUS_SOLVED) {
            nextQuestionIndex += 1
            if (nextQuestionIndex >= questions.size) nextQuestionIndex = 0
        }

        // Get next question to navigate to
        val nextQuestion = questions[nextQuestionIndex]
        nextQuestion.apply {
            analyticsEventsManager.logQuestionOpen(
                topicId = topicId,
                levelNum = levelNum,
                questionId = questionId
            )
        }

        // Topic, level and total stay the same; only the question id and its 1-based position
        // change.
        val questionArgs = QuestionArgs(
            topicId,
            topicType,
            topicTitle,
            currentLevel,
            totalQuestions,
            nextQuestion.questionId,
            nextQuestionIndex + 1
        )

        // Navigates to this same destination with the new args.
        val args = QuestionFragmentDirections.actionSelf(questionArgs)
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.NavigateToNextQuestion(args))
    }

    /**
     * The DB counter is bumped in the background, while the used flag and the coin removal happen
     * at once. The hints dialog reads the flag to show the hint as used. The event and the coin
     * animation follow 500 ms later.
     */
    private fun onImageZoomOutHintClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementZoomOutHintCount(question.topicId)
        }
        question.isZoomOutHintUsed = true

        with(EHint.IMAGE_ZOOM_OUT) {
            analyticsEventsManager.logSpendVirtualCurrency("zoom_out_hint", rewardAmount.toDouble())
            dataSyncManager.removeCoins(rewardAmount)
        }

        viewModelScope.launch {
            delay(500)
            sendChannelEvent(_eventFlow, QuestionEvent.ImageZoomOut)
            showCoinsAnimation(EHint.IMAGE_ZOOM_OUT.rewardAmount, ECountAnimAction.DECREASE)
        }
    }

    /**
     * Also marks the hint as used on the question. Unlike zoom-out, the event and animation are
     * sent without delay.
     */
    private fun onRemoveUnnecessaryLettersHintClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRemoveUnnecessaryLettersHintCount(question.topicId)
        }
        question.isRemoveUnnecessaryLettersHintUsed = true
        with(EHint.REMOVE_UNNECESSARY_LETTERS) {
            analyticsEventsManager.logSpendVirtualCurrency("remove_unnecessary_letters_hint", rewardAmount.toDouble())
            dataSyncManager.removeCoins(rewardAmount)
        }
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.RemoveUnnecessaryLetters)
        showCoinsAnimation(EHint.REMOVE_UNNECESSARY_LETTERS.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * No used flag is set here, so nothing in this class stops this hint being bought again.
     */
    private fun onRevealAnswerHintClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRevealAnswerHintCount(question.topicId)
        }
        with(EHint.REVEAL_ANSWER) {
            analyticsEventsManager.logSpendVirtualCurrency("reveal_answer_hint", rewardAmount.toDouble())
            dataSyncManager.removeCoins(rewardAmount)
        }
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.RevealAnswer)
        showCoinsAnimation(EHint.REVEAL_ANSWER.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * As with reveal answer, no flag is recorded, so each call spends coins again.
     */
    private fun onRevealOneLetterHintClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementRevealLetterHintCount(question.topicId)
        }
        with(EHint.REVEAL_ONE_LETTER) {
            analyticsEventsManager.logSpendVirtualCurrency("reveal_letter_hint", rewardAmount.toDouble())
            dataSyncManager.removeCoins(rewardAmount)
        }

        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.RevealLetter)
        showCoinsAnimation(EHint.REVEAL_ONE_LETTER.rewardAmount, ECountAnimAction.DECREASE)
    }

    /**
     * Everything runs on the IO dispatcher, and the loader is hidden before InitComplete is sent.
     */
    fun init() {
        Logger.log(QuestionViewModel::class.java.simpleName + "-> init")
        viewModelScope.launch(Dispatchers.IO) {
            sendChannelEvent(_eventFlow, QuestionEvent.ShowLoader(true))
            // The !! throws if no row matches, which ends the coroutine before any later event.
            question = resultDao.getQuestion(syncString, topicId, currentLevel, questionId)!!
            questions = resultDao.getQuestionsByTopicAndLevel(syncString, question.topicId, question.levelNum).toList()
            // Needs both question and questions loaded, so it must stay after the two queries.
            updateLastQuestionFlag()
            isTutorialQuestion = checkTutorialQuestion() /* Check if this is the tutorial question and no question was solved yet */
            sendChannelEvent(_eventFlow, QuestionEvent.ShowLoader(false))
            sendChannelEvent(
                _eventFlow,
                QuestionEvent.InitComplete(
                    question,
                    topicType,
                    shouldShowBonusAdButton,
                    isLastQuestionInLevelOrAllSolved,
                    isTutorialQuestion
                )
            )
            checkDialogs()
        }
    }

    /**
     * The tutorial starts only on the first tap, and only for the tutorial question.
     */
    fun onTapFree(tapNum: Int) {
        val shouldStartTutorial = tapNum == 1 && isTutorialQuestion
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.OnTapFree(tapNum, shouldStartTutorial))
    }

    /**
     * Launches two independent IO coroutines. Nothing orders the solved event in the first against
     * the status update and DB write in the second.
     */
    fun onQuestionSolved(isCorrect: Boolean) {
        soundManager.playSound("correct")

        viewModelScope.launch(Dispatchers.IO) {
            if (isTutorialQuestion) {
                soundManager.playSound("achievement")
            }

            dataSyncManager.incrementSolvedQuestionsCounter()

            // Increase solved questions and check if it needs to show ad
            dataSyncManager.incrementAdCycleSolvedCounter()
            // When the bonus button shows, the ad cycle counter is reset and the cycle advanced,
            // so the next bonus needs a fresh run of solves.
            shouldShowBonusAdButton = dataSyncManager.shouldShowRewardedBonusButton()
            if (shouldShowBonusAdButton) {
                rewardPending = true
                dataSyncManager.resetAdCycleCounter()
                dataSyncManager.advanceAdCycle()
            }

            if (isCorrect) {
                // Coins come from the image type and the number of tap points, and are granted
                // only when isCorrect is true.
                PointsCalculator.calculatePoints(question.questionImageType, question.tapPoints.size).also {
                    dataSyncManager.addCoins(it)

                    analyticsEventsManager.logEarnVirtualCurrency("question_solved", 20)
                    showCoinsAnimation(it, ECountAnimAction.INCREASE)
                }
            }

            analyticsEventsManager.logQuestionSolve(question)

            // Carries isLastQuestionInLevelOrAllSolved as computed at init.
            viewModelScope.sendChannelEvent(
                _eventFlow,
                QuestionEvent.OnQuestionSolved(question, shouldShowBonusAdButton, isLastQuestionInLevelOrAllSolved)
            )
        }

    // Time is truncated to whole seconds. Example: 125,400 ms elapsed adds 125 s.
    viewModelScope.launch(Dispatchers.IO) {
        val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis)
        question.apply {
            addTime(elapsedSec)
            status = QuestionModel.STATUS_SOLVED
        }

        // The question is saved before the shared view model is told to refresh the topic and
        // level.
        resultDao.updateQuestion(question)

        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.UpdateMainSharedViewModel(topicId, currentLevel))
        }
    }

    fun onWrongAnswer() {
        soundManager.playSound("wrong")
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.WrongAnswer)
    }

    /**
     * Unlike onNextClicked, this checks the last-question flag first.
     */
    fun onNextQuestion() {
        // If it is the last question in a level or all the questions has solved, meaning that is the last question to solve then we want to show the LevelCompleteDialog
        if (isLastQuestionInLevelOrAllSolved) {
            viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowLevelComplete)
        } else {
            navigateToNextQuestion()
        }
    }

    /**
     * Always tries to navigate, without the last-question check.
     */
    override fun onNextClicked() {
        navigateToNextQuestion()
    }

    /**
     * An unsolved question gets its elapsed time added. A solved one already had time added in
     * onQuestionSolved, so it is only written back.
     */
    fun onFragmentPaused() {
        if (this::question.isInitialized) {
            viewModelScope.launch(Dispatchers.IO) {
                if (question.status != QuestionModel.STATUS_SOLVED) {
                    val elapsedSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis)
                    question.addTime(elapsedSec)
                }
                resultDao.updateQuestion(question)
            }
        }
    }


    /**
     * Re-sends the pending result dialog each time the screen resumes until a reward is earned.
     */
    fun onFragmentResumed() {
        if (rewardPending) {
            viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowResultDialog)
        }

        // Level complete (which closes the screen) is sent on resume only once the level is done.
        if (this::question.isInitialized && question.isQuestionSolved && isLastQuestionInLevelOrAllSolved)
            viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowLevelComplete)
    }

    /**
     * Reads question, so it must not run before init completes.
     */
    fun onShareClicked(eSharePlatform: ESharePlatform) {
        soundManager.playSound("click")
        analyticsEventsManager.logQuestionShare(eSharePlatform.eventParamValue, question)
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.OnShareQuestion(eSharePlatform))
    }

    /**
     * A reward that was not earned changes nothing. An earned one clears rewardPending so later
     * resumes stop showing the result dialog, and then it leaves the question the same way
     * onNextQuestion does.
     */
    fun onRewardEarned(earned: Boolean, amount: Int) {
        if (earned) {
            rewardPending = false
            showCoinsAnimation(amount, ECountAnimAction.INCREASE)

            if (isLastQuestionInLevelOrAllSolved) {
                viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowLevelComplete)
            } else {
                navigateToNextQuestion()
            }
        }
    }

    /**
     * Closing always goes to level completion, whatever the solve state.
     */
    override fun onCloseClicked() {
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowLevelComplete)
    }

    /**
     * The ad type, amount and the two labels are passed to the fragment as given.
     */
    fun onBonusVideoClicked() {
        val rewardVideoData = RewardVideoData(
            ERewardedAdType.BONUS,
            120,
            "question_bonus",
            "question_extra_coins_video"
        )
        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowRewardedAd(rewardVideoData))
    }

    /**
     * The coin check comes before the solved check, so a solved question with too few coins still
     * shows the no-coins dialog.
     */
    fun onHintClicked(eHint: EHint) {
        soundManager.playSound("click")

        // If there is no enough coins show no coins dialog
        if (dataSyncManager.getCoins() < eHint.rewardAmount) {
            showNoCoinsDialog()
            return
        }

        // If question solved we don't want to do anything
        if (question.isQuestionSolved) return

        // Do the action of the requested hint
        soundManager.playSound("hint")
        // Any hint not listed here, such as TAP, does nothing, although the hint sound has already
        // played.
        when(eHint) {
            EHint.REVEAL_ONE_LETTER -> onRevealOneLetterHintClicked()
            EHint.IMAGE_ZOOM_OUT -> onImageZoomOutHintClicked()
            EHint.REMOVE_UNNECESSARY_LETTERS -> onRemoveUnnecessaryLettersHintClicked()
            EHint.REVEAL_ANSWER -> onRevealAnswerHintClicked()
            else -> return
        }
    }

    /**
     * Checks neither coins nor solve state here; the coins are removed at once.
     */
    fun onTapHint() {
        soundManager.playSound("hint")
        viewModelScope.launch(Dispatchers.IO) {
            topicDao.incrementTapHintCount(question.topicId)
        }
        with(EHint.TAP) {
            analyticsEventsManager.logSpendVirtualCurrency("tap_hint", rewardAmount.toDouble())
            dataSyncManager.removeCoins(rewardAmount)
        }
        showCoinsAnimation(EHint.TAP.rewardAmount, ECountAnimAction.DECREASE)
    }

    fun onNoCoinsDialogRequested() {
        showNoCoinsDialog()
    }

    /**
     * Plays the click sound, then packs the hint state into the bundle the dialog event carries.
     */
    fun onHintsDialogRequested() {
        soundManager.playSound("click")

        // The topic type is fixed to TYPE_NORMAL, and the used flags come from the question, so
        // hints bought on this screen show as used.
        var args = bundleOf("hintsDialogData" to
                HintsDialogData(
            eTopicType =  ETopicType.TYPE_NORMAL,
            eQuestionImageType = question.questionImageType,
            isZoomHintUsed = question.isZoomOutHintUsed,
            isRemoveUnnecessaryLettersHintUsed = question.isRemoveUnnecessaryLettersHintUsed))

        viewModelScope.sendChannelEvent(_eventFlow, QuestionEvent.ShowHintsDialog(args))
    }

    /**
     * Only logs after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.log(QuestionViewModel::class.java.simpleName + "-> onCleared")
    }

    /**
     * This screen always reports NORMAL mode to the base class.
     */
    override val mode: BaseQuestionViewModel.QuestionMode
        get() = BaseQuestionViewModel.QuestionMode.NORMAL
}
