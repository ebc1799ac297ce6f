/*
 * Turns each solved question or finished multiple-choice level into game progress. It recounts
 * progress from the database, decides whether the game, a topic or a level is now finished and
 * which levels and topics become unlocked, then stores those changes, logs analytics, adds coins
 * and emits SharedEvent values on one shared flow. Both public entry points launch a coroutine in
 * viewModelScope that runs the finish checks first, then the unlock checks, then emits
 * OnQuestionSolved and ShowDialogs. Every DAO query is keyed by syncString from the base class.
 */
package com.pribevel.activities

import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.ImagesManager
import app.extensions.getTopicTitle
import app.extensions.launchSharedFlowEvent
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import utils.Logger

class MainSharedViewModel(
    private val analyticsEventsManager: AnalyticsLogger,
    dataSyncManager: GameManager,
    pribevelDb: PribevelDatabase,
    private val imagesManager: ImagesManager,
) : BaseViewModel(dataSyncManager) {

    /**
     * Created with default settings, so it has no replay: an event emitted while nothing collects
     * is dropped, and a new collector only sees events emitted after it subscribes.
     */
    private val _sharedEvents = MutableSharedFlow<SharedEvent>()
    val sharedEvents = _sharedEvents.asSharedFlow()

    val topicDao = pribevelDb.topicDao()
    val levelDao = pribevelDb.levelDao()
    /**
     * progressDao is the question DAO; all three DAOs come from the one database passed in and are
     * public.
     */
    val progressDao = pribevelDb.questionDao()

    /**
     * Returns true only when the level exists, is not yet marked finished and its unsolved count
     * (held in solvedQuestions) is 0. It then logs, grants 80 coins, marks the level finished and
     * emits a finish dialog event. A null count is read as 0, so it also counts as finished. A
     * missing level returns false.
     */
    private suspend fun checkLevelFinishedAndUpdateIt(
        topicId: Int,
        levelNum: Int
    ): Boolean {
        levelDao.getLevel(syncString, topicId, levelNum)?.let { level ->
            val solvedQuestions =
                progressDao.countUnsolvedByTopicLevelAndStatus(syncString, level.topicId, level.levelNum) ?: 0
            // The isFinished test makes the reward one-off: a second call for the same level
            // returns false.
            if (!level.isFinished && solvedQuestions == 0) {
                analyticsEventsManager.logLevelFinish(level.topicId, level.levelNum)
                analyticsEventsManager.logEarnVirtualCurrency("level_finished", 80)
                dataSyncManager.addCoins(80)

                levelDao.markFinished(
                    syncString, level.levelNum, level.topicId
                )
                viewModelScope.launchSharedFlowEvent(
                    _sharedEvents,
                    SharedEvent.AddLevelFinishDialog(topicId, levelNum)
                )
                return true
            }
        }
        return false
    }

    /**
     * Unlocks, without coins, each level that isLevelUnlockedNow accepts for the topic's solved
     * count, and emits a separate unlock dialog event per level.
     */
    private suspend fun checkLevelNormalUnlocked(topicId: Int) {
        val sync = syncString
        val solvedQuestions = progressDao.countSolvedByTopic(sync, topicId) ?: 0
        val levelsList = levelDao.getLevelsByTopic(sync, topicId)
        var levelQuestions = 0
        // levelQuestions is taken from level 1 only when the loop reaches it, so any level listed
        // before level 1 is checked with 0.
        for (level in levelsList) {
            if (level.levelNum == 1) {
                levelQuestions = level.totalNumberOfQuestions
            }
            if (level.isLevelUnlockedNow(solvedQuestions, levelQuestions)) {
                imagesManager.onLevelUnlocked(topicId, level.levelNum)
                analyticsEventsManager.logLevelUnlock(topicId, level.levelNum)
                levelDao.markUnlocked(
                    sync, level.levelNum, level.topicId
                )
                viewModelScope.launchSharedFlowEvent(
                    _sharedEvents,
                    SharedEvent.AddLevelsUnlockDialog(topicId, levels = listOf(level.levelNum))
                )
            }
        }
    }

    /**
     * Multiple-choice variant: uses the topic's total level score instead of solved questions and
     * pays 80 coins per unlocked level. It gathers all newly unlocked level numbers into one
     * event, e.g. levels 4 and 5 give AddLevelsUnlockDialog(topicId, [4, 5]).
     */
    private suspend fun checkLevelsMcUnlocked(topicId: Int, levelNum: Int) {
        val sync = syncString
        val levelIds = mutableListOf<Int>()
        val levelsSolvedInThisTopic = levelDao.getTotalScoreByTopic(sync, topicId) ?: 0
        val levels = levelDao.getLevelsByTopic(sync, topicId)
        var levelQuestions = 0
        for (level in levels) {
            if (level.levelNum == 1) {
                levelQuestions = level.totalNumberOfQuestions
            }
            if (level.isLevelMcUnlockedNow(levelsSolvedInThisTopic, levelNum, levelQuestions)) {
                imagesManager.onLevelUnlocked(topicId, level.levelNum)
                levelDao.markUnlocked(sync, level.levelNum, level.topicId)
                analyticsEventsManager.logLevelUnlock(topicId, level.levelNum)
                analyticsEventsManager.logEarnVirtualCurrency("level_unlocked", 80)
                dataSyncManager.addCoins(80)
                levelIds.add(level.levelNum)
            }
        }
        // Nothing is emitted when no level unlocked.
        if (levelIds.isNotEmpty()) {
            viewModelScope.launchSharedFlowEvent(
                _sharedEvents,
                SharedEvent.AddLevelsUnlockDialog(topicId, levelIds)
            )
        }
    }

    /**
     * Same pattern as the level check at topic scale. It returns true and grants 200 coins only
     * for a topic that exists, is not yet finished and has zero (or null) unsolved questions.
     */
    private suspend fun checkTopicFinishedAndUpdateIt(topicId: Int): Boolean {
        topicDao.getTopic(topicId, syncString)?.let { topic ->
            val solvedQuestions = progressDao.countUnsolvedByTopic(
                syncString, topic.topicId
            ) ?: 0
            if (!topic.isFinished && solvedQuestions == 0) {
                analyticsEventsManager.logTopicFinish(topic.topicId)
                analyticsEventsManager.logEarnVirtualCurrency("topic_finished", 200)
                dataSyncManager.addCoins(200)
                topicDao.finishTopic(syncString, topicId)
                viewModelScope.launchSharedFlowEvent(
                    _sharedEvents,
                    SharedEvent.AddTopicFinishDialog(topic.getTopicTitle())
                )
                return true
            }
        }
        return false
    }

    /**
     * Pays 200 coins per topic like checkTopicNormalUnlocked, but accepts a range of thresholds
     * instead of one exact count.
     */
    private suspend fun checkTopicMcUnlocked(levelNum: Int, solvedQuestions: Int) {
        val topics = topicDao.getTopicsByLocale(syncString)
        for (topic in topics) {
            // Unlocks each topic whose threshold lies in levelNum + 1 through solvedQuestions. For
            // example, with levelNum 3 and solvedQuestions 10, topics needing 4 to 10 unlock. A
            // topic already unlocked is skipped, so a later call does not reward it again.
            if (!topic.isUnlocked && levelNum + 1 <= topic.minSolvedToOpen && topic.minSolvedToOpen <= solvedQuestions) {
                imagesManager.onTopicUnlocked(topic.topicId)
                analyticsEventsManager.logTopicUnlock(topic.topicId)
                analyticsEventsManager.logEarnVirtualCurrency("topic_unlocked", 200)
                dataSyncManager.addCoins(200)
                topicDao.unlockTopic(syncString, topic.topicId)
                viewModelScope.launchSharedFlowEvent(
                    _sharedEvents,
                    SharedEvent.AddTopicUnlockDialog(topic.getTopicTitle())
                )
            }
        }
    }

    /**
     * Unlocks a topic only when the total equals its threshold exactly, e.g. minSolvedToOpen 10
     * fires at a total of 10 but not when the total moves from 9 to 11. The count match is the
     * only condition; isUnlocked is not read.
     */
    private suspend fun checkTopicNormalUnlocked(solvedQuestions: Int) {
        val topics = topicDao.getTopicsByLocale(syncString)
        for (topic in topics) {
            if (topic.minSolvedToOpen == solvedQuestions) {
                imagesManager.onTopicUnlocked(topic.topicId)
                analyticsEventsManager.logTopicUnlock(topic.topicId)
                analyticsEventsManager.logEarnVirtualCurrency("topic_unlocked", 200)
                dataSyncManager.addCoins(200)
                topicDao.unlockTopic(syncString, topic.topicId)
                viewModelScope.launchSharedFlowEvent(
                    _sharedEvents,
                    SharedEvent.AddTopicUnlockDialog(topic.getTopicTitle())
                )
            }
        }
    }

    /**
     * Returns true when the passed total equals countByLocale (null read as 0). It emits
     * GameFinished but writes nothing to the database and grants no coins.
     */
    private suspend fun checkGameFinished(solvedQuestions: Int): Boolean {
        val solvedQuestionsInGame = progressDao.countByLocale(syncString) ?: 0
        if (solvedQuestionsInGame == solvedQuestions) {
            analyticsEventsManager.logDbTypeFinish()
            viewModelScope.launchSharedFlowEvent(_sharedEvents, SharedEvent.GameFinished)
            return true
        }
        return false
    }

    /**
     * Only emits DismissDialogs; no progress or database state changes.
     */
    fun resetDialogs() {
        viewModelScope.launchSharedFlowEvent(_sharedEvents, SharedEvent.DismissDialogs)
    }

    fun onLevelMcFinished(topicId: Int, levelNum: Int, isNewRecord: Boolean) {
        Logger.log("GamePlaySharedViewModel-> onLevelMcFinished ")
        viewModelScope.launch {
            // The total adds solved questions to the summed level scores, e.g. 12 solved and a
            // score of 30 give 42. That one number feeds the game-end check, the topic unlock
            // check and the emitted event.
            val solvedQuestions =
                (progressDao.countSolvedByLocale(syncString) ?: 0) + (levelDao.getTotalScore(syncString)
                    ?: 0)

            // A finished game skips the topic-finish check, but the unlock checks below still run.
            // Unlike the normal path, there is no level-finish check.
            if (!checkGameFinished(solvedQuestions)) {
                checkTopicFinishedAndUpdateIt(topicId)
            }
            checkLevelsMcUnlocked(topicId, levelNum)
            checkTopicMcUnlocked(levelNum, solvedQuestions)
            launchSharedFlowEvent(
                _sharedEvents, SharedEvent.OnQuestionSolved(
                    ETopicType.TYPE_NORMAL, solvedQuestions
                )
            )
            // isNewRecord becomes shouldAvoidInterstitial; 1000 is passed as the extra argument,
            // where the normal path passes 500.
            launchSharedFlowEvent(
                _sharedEvents, SharedEvent.ShowDialogs(isNewRecord), 1000
            )
        }
    }

    fun onNormalQuestionSolved(topicId: Int, levelId: Int) {
        viewModelScope.launch {
            val solvedQuestions =
                (progressDao.countSolvedByLocale(syncString) ?: 0) + (levelDao.getTotalScore(syncString)
                    ?: 0)

            // A finished game skips both finish checks, and the level is checked only when its
            // topic did not finish in this call.
            if (!checkGameFinished(solvedQuestions)) {
                if (!checkTopicFinishedAndUpdateIt(topicId)) {
                    checkLevelFinishedAndUpdateIt(topicId, levelId)
                    // prevent two dialogs popup for finish level and topic
                }
            }
            // Unlock checks run after the finish checks whatever their result.
            checkLevelNormalUnlocked(topicId)
            checkTopicNormalUnlocked(solvedQuestions)
            launchSharedFlowEvent(
                _sharedEvents, SharedEvent.OnQuestionSolved(
                    ETopicType.TYPE_NORMAL, solvedQuestions
                )
            )
            // ShowDialogs always carries true here, whatever events were emitted above.
            launchSharedFlowEvent(_sharedEvents, SharedEvent.ShowDialogs(true), 500)
        }
    }

    /**
     * Events emitted on sharedEvents. Each Add* kind carries the data for one dialog, GameFinished
     * and OnQuestionSolved report progress, and ShowDialogs and DismissDialogs carry no progress
     * of their own.
     */
    sealed class SharedEvent {
        data class AddLevelsUnlockDialog(val topicId: Int, val levels: List<Int>) : SharedEvent()
        data class AddLevelFinishDialog(val topicId: Int, val levelNum: Int) : SharedEvent()
        data class AddTopicUnlockDialog(val topicName: String) : SharedEvent()
        data class AddTopicFinishDialog(val topicName: String) : SharedEvent()

        object GameFinished : SharedEvent()

        data class ShowDialogs(val shouldAvoidInterstitial: Boolean = false) : SharedEvent()
        /**
         * solvedQuestionsInGame is the caller's combined total of solved questions and level
         * scores.
         */
        data class OnQuestionSolved(val topicType: ETopicType, val solvedQuestionsInGame: Int) : SharedEvent()
        object DismissDialogs : SharedEvent()
    }
}
