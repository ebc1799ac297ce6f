/*
 * Builds the level list for one topic and turns user actions into one-shot ViewEvents that the
 * screen collects. loadLevels reads levels and solved counts on the IO dispatcher, sorts each
 * level into an open or locked item, and emits the whole list at once. A locked-level click stores
 * the level, loads the unlock price and asks for a dialog. The dialog's confirmation then emits a
 * purchase event for that stored level, so the click must come before the confirmation. Open-level
 * clicks mark the level started, log analytics and emit navigation.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import com.pribevel.dataClasses.LevelLockItem
import com.pribevel.dataClasses.LevelOpenItem
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.EIabProduct

import app.levels.LevelsFragmentDirections
import app.extensions.formatTwoDecimals
import app.extensions.sendChannelEvent
import models.ListItem
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LevelsViewModel(
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle,
    dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    private val analyticsEventsManager: AnalyticsLogger
) : LevelsBaseViewModel(dataSyncManager, savedStateHandle, pribevelDb) {

    /**
     * Set by onLockedLevelClicked or setSelectedLevel. onDialogConfirmed does nothing while this
     * is still null.
     */
    private var selectedLevel: LevelModel? = null

    private val _eventFlow = Channel<ViewEvent>()
    /**
     * receiveAsFlow hands each event to only one collector, and each event is consumed once.
     */
    val eventFlow = _eventFlow.receiveAsFlow()

    /**
     * True only for the first NotifyRecycler emitted. Every later load reports false.
     */
    private var isAdapterDataCreatedForTheFirstTime = true

    fun loadLevels() {
        val data = mutableListOf<ListItem>()

        viewModelScope.launch(Dispatchers.IO) {
            val levels = levelDao.getLevelsByTopic(syncString, topicId)
            // Counts solved questions across the whole topic, not per level. A null count is
            // treated as 0.
            var questionsSolved = progressDao.countSolvedByTopic(syncString, topicId) ?: 0

            var topicTotalQuestions = 0

            val length = levels.size
            for (i in 0 until length) {
                val nextLevel = levels[i]
                val levelNum = nextLevel.levelNum

                // The topic total comes from level 1's question count. Any level listed before
                // level 1 is judged with a total of 0.
                if (levelNum == 1) {
                    topicTotalQuestions = nextLevel.totalNumberOfQuestions
                }

                val isUnlocked = nextLevel.isLevelUnlocked(questionsSolved, topicTotalQuestions)
                if (isUnlocked) {
                    // Solved questions are counted per level only for open levels. Locked items
                    // need only the remaining count.
                    val levelQuestionsSolved = progressDao.countSolvedByLevel(syncString, topicId, levelNum) ?: 0
                    val openLevelItem = LevelOpenItem(nextLevel, nextLevel.levelNum,
                        levelQuestionsSolved, nextLevel.totalNumberOfQuestions)
                    data.add(ListItem.OpenListItem(openLevelItem))
                } else {
                    // Example: if 30 solved questions are needed and 12 are solved in the topic,
                    // the locked item shows 18.
                    val numOfQuestionsToSolve = nextLevel.getNumOfQuestionsToUnlock(topicTotalQuestions) - questionsSolved
                    val lockedLevelItem = LevelLockItem(nextLevel, nextLevel.levelNum, numOfQuestionsToSolve)
                    data.add(ListItem.LockListItem(lockedLevelItem))
                }
            }

            // The trailing "soon" item is always appended last, even when the topic has no levels.
            data.add(ListItem.SoonListItem)
            sendChannelEvent(_eventFlow, ViewEvent.NotifyRecycler(data, isAdapterDataCreatedForTheFirstTime))
            isAdapterDataCreatedForTheFirstTime = false
        }
    }

    fun onLockedLevelClicked(levelModel: LevelModel) {
        viewModelScope.launch(Dispatchers.IO) {
            soundManager.playSound("locked")
            analyticsEventsManager.logLevelLockedClicked(levelModel.levelNum, topicId)
            // The price is fetched before the level is stored and the dialog event is sent.
            val price = loadUnlockPrice()
            setSelectedLevel(levelModel)
            sendChannelEvent(_eventFlow, ViewEvent.ShowUnlockLevelDialog(price, levelModel.levelNum))
        }
    }

    fun onDialogConfirmed(dialogType: EAlertDialogType) {
        // Only UNLOCK_LEVEL confirmations act. Every other dialog type is ignored.
        when(dialogType) {
            EAlertDialogType.UNLOCK_LEVEL -> {
                selectedLevel?.let { unlockedLevel ->
                    viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.PurchaseLockedLevel(unlockedLevel))
                }
            }
            else -> {}
        }
    }

    fun onOpenLevelClicked(levelModel: LevelModel) {
        soundManager.playSound("click")

        // The start is logged and stored only for a level not yet started. The database write runs
        // in its own coroutine, and navigation does not wait for it.
        if (!levelModel.isStarted) {
            analyticsEventsManager.logLevelStart(levelModel.topicId, levelModel.levelNum)
            viewModelScope.launch {
                levelDao.markStarted(syncString, levelModel.levelNum, levelModel.topicId)
            }
        }
        analyticsEventsManager.logLevelOpen(levelModel.levelNum, topicId)
        logLevelMilestone(levelModel.levelNum)
        navigateToQuestions(levelModel)
    }

    /**
     * Navigates directly, without the click sound or any of the analytics that onOpenLevelClicked
     * sends.
     */
    fun onLevelSelected(levelModel: LevelModel) = navigateToQuestions(levelModel)

    fun setSelectedLevel(level: LevelModel) {
        selectedLevel = level
    }

    // Only the first level and every fifth level are reported
    private fun logLevelMilestone(levelNum: Int) {
        // Level 0 would also pass, since 0 % 5 == 0.
        if (levelNum == 1 || levelNum % 5 == 0) {
            analyticsEventsManager.logLevelNumOpen(levelNum, topicId)
        }
    }

    private suspend fun loadUnlockPrice(): String {
        val iapItem = EIabProduct.OPEN_LOCKED_LEVEL
        val price = dataSyncManager.getIapPriceAmount(iapItem.productId).formatTwoDecimals()
        val priceCurrencyCode = dataSyncManager.getIapPriceCurrency(iapItem.productId)
        // The formatted amount is followed directly by the currency code with no separator, e.g.
        // "1.99" + "USD" gives "1.99USD".
        return price + priceCurrencyCode
    }

    private fun navigateToQuestions(level: LevelModel) {
        // The current topic's id, type and title are carried along with the chosen level's number.
        val args = QuestionArgs(topicId, topicType, topicTitle, level.levelNum)
        val directions = LevelsFragmentDirections.actionLevelsFragmentToAllQuestionsFragment(args)
        viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.NavigateToAllQuestionsFragment(directions))
    }

    /**
     * Events sent from the view model to the screen: navigation, a new list for the adapter, the
     * unlock dialog with its price, and a purchase request for the stored level.
     */
    sealed class ViewEvent {
        data class NavigateToAllQuestionsFragment(val action: NavDirections) : ViewEvent()
        data class NotifyRecycler(val data: List<ListItem>, val isAdapterDataCreatedForTheFirstTime: Boolean) : ViewEvent()
        data class ShowUnlockLevelDialog(val price: String, val levelNum: Int) : ViewEvent()
        data class PurchaseLockedLevel(val levelModel: LevelModel) : ViewEvent()
    }
}
