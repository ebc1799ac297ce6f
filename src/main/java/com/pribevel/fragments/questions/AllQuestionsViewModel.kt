/*
 * Loads the questions of one topic level from the question DAO and turns each one into a list row
 * with its image URL. It then sends the rows to the screen through a single event channel,
 * together with a tutorial flag. Clicks are routed by topic type: normal and MC questions open the
 * question screen at once, while an FTD question that is already solved is stored in the pending
 * fields and a retry prompt is emitted. Confirming that prompt through onAlertDialogAction resets
 * and saves the question, then opens the FTD graph. Every navigation argument is read from
 * SavedStateHandle each time it is accessed.
 */
package com.pribevel.fragments.questions

import android.app.Application
import models.ListItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.sendChannelEvent
import app.question.navigation.AllQuestionsFragmentDirections
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.dataClasses.QuestionItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AllQuestionsViewModel(
    private val application: Application,
    pribevelDb: PribevelDatabase,
    dataSyncManager: GameManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val soundManager: SoundManager,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(dataSyncManager) {

    private val questionRepository = pribevelDb.questionDao()
    /**
     * A plain Channel() is a rendezvous channel, and receiveAsFlow hands each element to one
     * collector only once, so a collector that subscribes later does not see an InitComplete that
     * was already consumed.
     */
    private val eventChannel = Channel<ViewEvent>()
    val events: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    /**
     * Only onFtdQuestionClicked sets these, and only for solved questions; retryFtdQuestion reads
     * them. They keep the last prompted question until another solved one is clicked.
     */
    private var pendingQuestion: QuestionModel? = null
    private var pendingPosition: Int = 0
    private var pendingStage: Int = 0

    /**
     * Not cached: the saved state is read again on every access, and if the "questionArgs" key is
     * absent a new default QuestionArgs is built each time, so topicId, topicTitle, topicType and
     * levelNum all fall back to its defaults.
     */
    val questionArgs: QuestionArgs
        get() = savedStateHandle.get<QuestionArgs>("questionArgs") ?: QuestionArgs()

    val topicId: Int
        get() = questionArgs.topicId

    val topicTitle: String
        get() = questionArgs.topicTitle

    val topicType: ETopicType
        get() = questionArgs.topicType

    val levelNum: Int
        get() = questionArgs.levelNum

    /**
     * Rows keep the order the DAO returns. An empty query result still sends InitComplete with an
     * empty list, because the empty state is only emitted through showEmptyState.
     */
    fun loadQuestions() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<ListItem>()
            val titleList = questionRepository.getQuestionsByTopicAndLevel(syncString, topicId, levelNum)

            for (item in titleList) {
                val questionObj = QuestionItem(
                    question = item,
                    imageUrl = dataSyncManager.getQuestionImageUrl(item.folder, item.image)
                )
                list.add(ListItem.QuestionUiModel(questionObj))

                // topicType is re-read from the saved state for every item. Only FTD topics
                // preload images; normal and MC rows just carry the URL.
                if (topicType == ETopicType.TYPE_FTD) {
                    // Warm the image cache with the edited image of the question
                    val imagePath = dataSyncManager.getEditedQuestionImagePath(item.folder, item.image)
                    Glide.with(application.applicationContext).load(imagePath).preload()
                }
            }

            val questionAmount = dataSyncManager.getSolvedQuestionsCounter()
            // The tutorial is shown only when the solved counter is exactly zero; a counter of 3,
            // for example, gives false.
            val shouldShowTutorial = questionAmount == 0

            sendChannelEvent(
                eventChannel,
                ViewEvent.InitComplete(
                    data = list,
                    dbTypeCode = syncString,
                    topicType = topicType,
                    shouldShowTutorial = shouldShowTutorial
                )
            )
        }
    }

    /**
     * Only RETRY_QUESTION_FTD does anything; every other dialog type is ignored.
     */
    fun onAlertDialogAction(dialogType: EAlertDialogType) {
        when (dialogType) {
            EAlertDialogType.RETRY_QUESTION_FTD -> retryFtdQuestion()
            else -> Unit
        }
    }

    /**
     * The click sound plays before routing, so it also plays for topic types that fall into the
     * else branch and open nothing. stage becomes totalQuestions and position becomes questionNum
     * in the navigation arguments.
     */
    fun onQuestionClicked(questionModel: QuestionModel, position: Int, stage: Int) {
        soundManager.playSound("click")

        when (topicType) {
            ETopicType.TYPE_NORMAL, ETopicType.TYPE_MC -> onNormalQuestionClicked(
                question = questionModel,
                position = position,
                stage = stage
            )

            ETopicType.TYPE_FTD -> onFtdQuestionClicked(
                question = questionModel,
                position = position,
                stage = stage
            )

            else -> Unit
        }
    }

    fun showEmptyState() {
        viewModelScope.sendChannelEvent(eventChannel, ViewEvent.EmptyState)
    }

    /**
     * Returns without doing anything if no solved FTD question has been prompted. The restart is
     * logged on the calling thread; the reset fields are written to the same model object the list
     * holds, and the DAO update finishes before the navigation event is sent.
     */
    fun retryFtdQuestion() {
        val question = pendingQuestion ?: return
        analyticsEventsManager.logQuestionRestart(question, syncString)
        viewModelScope.launch(Dispatchers.IO) {
            question.status = 1
            question.resetFtdPoints()
            question.solvingTime = 0

            questionRepository.updateQuestion(question)
            openFtdQuestion(question, pendingPosition, pendingStage)
        }
    }

    private fun onNormalQuestionClicked(question: QuestionModel, position: Int, stage: Int) {
        analyticsEventsManager.logQuestionOpen(question.topicId, question.levelNum, question.questionId)
        openNormalQuestion(question, position, stage)
    }

    private fun onFtdQuestionClicked(question: QuestionModel, position: Int, stage: Int) {
        // A solved FTD question only sends a prompt and logs nothing here; the restart is logged
        // later if the user confirms. An unsolved one logs an open event and navigates
        // immediately.
        if (question.status == QuestionModel.STATUS_SOLVED) {
            pendingQuestion = question
            pendingPosition = position
            pendingStage = stage
            viewModelScope.sendChannelEvent(eventChannel, ViewEvent.RetryPrompt)

        } else {
            analyticsEventsManager.logQuestionOpen(question.topicId, question.levelNum, question.questionId)
            openFtdQuestion(question, position, stage) // מעבר ישיר
        }
    }

    /**
     * Builds the same arguments as openFtdQuestion; only the navigation action differs.
     */
    private fun openNormalQuestion(question: QuestionModel, position: Int, stage: Int) {
        val questionArgs = QuestionArgs(
            topicId = topicId,
            topicType = topicType,
            topicTitle = topicTitle,
            levelNum = levelNum,
            totalQuestions = stage,
            questionId = question.questionId,
            questionNum = position
        )
        // Normal and MC topics go to the question screen; FTD goes to the FTD graph with the same
        // arguments.
        val action = AllQuestionsFragmentDirections.actionAllQuestionsFragmentToQuestionFragment(questionArgs)
        viewModelScope.sendChannelEvent(eventChannel, ViewEvent.NavigateToQuestion(action))
    }

    private fun openFtdQuestion(question: QuestionModel, position: Int, stage: Int) {
        val questionArgs = QuestionArgs(
            topicId = topicId,
            topicType = topicType,
            topicTitle = topicTitle,
            levelNum = levelNum,
            totalQuestions = stage,
            questionId = question.questionId,
            questionNum = position
        )
        val action = AllQuestionsFragmentDirections.actionAllQuestionsFragmentToNavFtd(questionArgs)
        viewModelScope.sendChannelEvent(eventChannel, ViewEvent.NavigateToQuestion(action))
    }

    /**
     * One-shot events that the screen consumes from the events flow: the loaded rows, a navigation
     * action, the empty state, or the FTD retry prompt.
     */
    sealed class ViewEvent {
        data class InitComplete(
            val data: List<ListItem>,
            val dbTypeCode: String,
            val topicType: ETopicType,
            val shouldShowTutorial: Boolean
        ) : ViewEvent()

        data class NavigateToQuestion(val action: NavDirections) : ViewEvent()

        object EmptyState : ViewEvent()

        object RetryPrompt : ViewEvent()
    }
}
