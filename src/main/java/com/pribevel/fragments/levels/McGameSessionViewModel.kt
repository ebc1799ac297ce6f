package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.ImagesManager
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Activity-scoped: checks that a multiple-choice level can be played and loads its questions
 * (with their images) before the level opens.
 */
class McGameSessionViewModel(
    dataSyncManager: GameManager,
    analyticsEventsManager: AnalyticsLogger,
    private val imagesManager: ImagesManager,
    savedStateHandle: SavedStateHandle,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    sealed class SessionState {
        object Valid : SessionState()
        object Invalid : SessionState()
    }

    sealed class GameSessionState {
        data class Loading(val progress: Boolean) : GameSessionState()
        object Loaded : GameSessionState()
        object Failed : GameSessionState()
    }

    private val levelDao = pribevelDb.levelDao()
    private val progressDao = pribevelDb.questionDao()

    /** The questions of the level in play (answers shuffled) and the index of the one shown. */
    var questions: List<QuestionModel> = emptyList()
        private set
    var questionIndex = 0
        private set

    fun onNavigateToNextQuestion() {
        // No bounds check here; the caller compares the index with questions.size.
        questionIndex++
    }

    /**
     * Both checkSession and gameSessionEvents call this. Each call replaces the list, reshuffles
     * the answers and resets the index to 0, so the order seen in play comes from the last call.
     */
    private suspend fun loadQuestions(topicId: Int, levelNum: Int): List<QuestionModel> =
        progressDao.getQuestionsByTopicAndLevel(syncString, topicId, levelNum)
            .onEach { it.shuffleMcAnswers(it.mcAnswers) }
            .also { questions = it; questionIndex = 0 }

    /** Valid when the level is stored and has questions. */
    fun checkSession(topicId: Int, levelNum: Int): Flow<SessionState> = flow {
        val level = levelDao.getLevel(syncString, topicId, levelNum)
        // The questions are loaded even when the level row is missing.
        val questionsCount = loadQuestions(topicId, levelNum).size
        emit(if (level != null && questionsCount > 0) SessionState.Valid else SessionState.Invalid)
    }.flowOn(Dispatchers.IO)

    /** Loading(true), then the level's questions are read and their images preloaded, Loading(false) and Loaded; Failed when it has none. */
    fun gameSessionEvents(topicId: Int, levelNum: Int): Flow<GameSessionState> = flow {
        // flowOn(IO) runs this body, database reads included, on IO; the collector receives the
        // states on its own context.
        emit(GameSessionState.Loading(true))
        val questions = loadQuestions(topicId, levelNum)
        emit(GameSessionState.Loading(false))
        if (questions.isEmpty()) {
            emit(GameSessionState.Failed)
        } else {
            // Images are preloaded only for a level that has questions, and always before Loaded
            // is sent.
            imagesManager.onLevelMcStarted(questions, topicId, levelNum)
            emit(GameSessionState.Loaded)
        }
    }.flowOn(Dispatchers.IO)
}
