/*
 * Drives the multiple-choice level list for one topic. It reads the topic's levels, marks each one
 * open or locked, and sends that list and every later screen command to the UI as UiState events
 * through one channel. A tap on an open level passes a retry-wait check before InitGameData is
 * emitted. A tap on a locked level loads a price and remembers the level, so that confirming the
 * dialog can emit a purchase event for it. Once game data is ready the UI calls
 * onInitGameDataSuccess, which logs progress, marks the level started and emits navigation.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.formatTwoDecimals
import app.extensions.sendChannelEvent
import app.levels.LevelsMcFragmentDirections
import com.pribevel.dataClasses.LevelMcLockItem
import com.pribevel.dataClasses.LevelMcOpenItem
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.EIabProduct
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.InitComplete
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.InitGameData
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.NavigateToQuestions
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.PurchaseLockedLevel
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.ShowRetryDialog
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.ShowUnlockLevelDialog
import com.pribevel.fragments.levels.LevelsMcViewModel.UiState.UpdatePremiumInRecycler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.ListItem
import models.ListItem.McLockListItem
import models.ListItem.McOpenListItem
import models.ListItem.SoonListItem
import app.util.RetryDelays

class LevelsMcViewModel(
    dataSyncManager: GameManager,
    private var analyticsEventsManager: AnalyticsLogger,
    private val soundManager: SoundManager,
    pribevelDb: PribevelDatabase,
    savedStateHandle: SavedStateHandle
) : LevelsBaseViewModel(dataSyncManager, savedStateHandle, pribevelDb) {

    /**
     * A channel created with no capacity is a rendezvous channel, and receiveAsFlow hands each
     * event to a single collector without replaying it to later ones.
     */
    private val eventChannel: Channel<UiState> = Channel()
    val uiStates: Flow<UiState> = eventChannel.receiveAsFlow()
    /**
     * Null until a locked level is tapped, and set only after its price has loaded; nothing clears
     * it, so a later confirmation reuses the last locked level.
     */
    private var selectedLevel: LevelModel? = null

    // Only the first level and every fifth level are reported
    private fun sendLevelProgressEvent(levelNum: Int) {
        // Level 10 leaves 10 % 5 == 0 and is logged; level 12 leaves 2 and is skipped.
        if (levelNum == 1 || levelNum % 5 == 0)
            analyticsEventsManager.logLevelNumOpen(levelNum, topicId)
    }

    // A level may be played again once the waiting time has passed, or right away when it is
    // fully solved, the user is premium or the level was purchased
    private fun calculateRetryWait(
        lastTimeTried: Long,
        scoreAsPercent: Int,
        isPurchased: Boolean
    ): Pair<Boolean, Long> {
        val timeSinceLastTry = System.currentTimeMillis() - lastTimeTried
        val waitingTimeLimit = RetryDelays.minutesToMillis(dataSyncManager.getRemoteTimeout())
        // isDataSyncing also allows play; it is the same flag sent to the UI as isPremium.
        val isItPlayableNow =
            timeSinceLastTry >= waitingTimeLimit ||
                    scoreAsPercent == 100 ||
                    isDataSyncing ||
                    isPurchased
        // The second value is the time left in milliseconds. With a limit of 600000 and a last try
        // 200000 ago, that is 400000. It is read only when the level is not playable, and in that
        // case it is always positive.
        return Pair(isItPlayableNow, waitingTimeLimit - timeSinceLastTry)
    }

    private suspend fun loadLockedLevelPrice(): String {
        val purchaseKey = EIabProduct.OPEN_LOCKED_LEVEL.productId
        val priceAmount = dataSyncManager.getIapPriceAmount(purchaseKey)
        val priceCurrency = dataSyncManager.getIapPriceCurrency(purchaseKey)
        // The currency is appended directly after the formatted amount, with no separator.
        return priceAmount.formatTwoDecimals() + priceCurrency
    }

    fun init() {
        val listItems = ArrayList<ListItem>()
        viewModelScope.launch(Dispatchers.IO) {
            val levels = levelDao.getLevelsByTopic(syncString, topicId)
            // A null sum, which can happen when the query finds nothing to add, counts as 0
            // points.
            val scoreSum = levelDao.getTotalScoreByTopic(syncString, topicId) ?: 0
            var totalOfQuestions = 0

            for (level in levels) {
                // Level 1's question count is reused for every level after it; any level handled
                // before level 1 sees a total of 0.
                if (level.levelNum == 1) totalOfQuestions = level.totalNumberOfQuestions

                if (level.isLevelMcUnlocked(scoreSum, totalOfQuestions)) {
                    val levelMcOpenItem = LevelMcOpenItem(level, level.levelNum)
                    listItems.add(McOpenListItem(levelMcOpenItem))
                } else {
                    // The points still missing, e.g. 40 needed with 25 already scored gives 15.
                    val pointsToUnlock = level.getScoreToUnlock(totalOfQuestions) - scoreSum
                    val levelMcLockItem = LevelMcLockItem(level, level.levelNum, pointsToUnlock)
                    listItems.add(McLockListItem(levelMcLockItem))
                }
            }
            // The placeholder is always last, even when the topic has no levels.
            listItems.add(SoonListItem)
            sendChannelEvent(eventChannel,
                InitComplete(
                    listItems,
                    isDataSyncing,
                    dataSyncManager.getRemoteTimeout()
                )
            )
        }
    }

    fun onDialogConfirmed(dialogType: EAlertDialogType) {
        // Other dialog types are ignored, and nothing is sent if no locked level was tapped.
        if (dialogType == EAlertDialogType.UNLOCK_LEVEL) {
            selectedLevel?.let {
                viewModelScope.sendChannelEvent(eventChannel, PurchaseLockedLevel(it))
            }
        }
    }

    fun refreshPremium() {
        viewModelScope.sendChannelEvent(eventChannel, UpdatePremiumInRecycler(isDataSyncing))
    }

    fun onViewClosed() {
    }

    fun onInitGameDataSuccess(levelModel: LevelModel, isRetry: Boolean) {
        sendLevelProgressEvent(levelModel.levelNum)

        if (!levelModel.isStarted) {
            analyticsEventsManager.logLevelStart(topicId, levelModel.levelNum)
            viewModelScope.launch(Dispatchers.IO) {
                // The write is started without waiting for it, so the navigation event below can
                // be sent before the level is stored as started.
                levelDao.markStarted(syncString, levelModel.levelNum, topicId)
            }
        }

        val args = QuestionArgs(topicId, topicType, topicTitle, levelModel.levelNum)
        val action = LevelsMcFragmentDirections.actionToQuestionMcFragment(args, isRetry)
        viewModelScope.sendChannelEvent(eventChannel, NavigateToQuestions(action))
    }

    fun onLevelLockedClicked(levelModel: LevelModel) {
        // Runs on viewModelScope's main dispatcher; the sound and analytics happen before the
        // suspending price lookups, so the dialog appears only after both price parts have been
        // read.
        viewModelScope.launch {
            soundManager.playSound("locked")
            analyticsEventsManager.logLevelLockedClicked(levelModel.levelNum, topicId)

            val price = loadLockedLevelPrice()
            selectedLevel = levelModel

            sendChannelEvent(eventChannel,
                ShowUnlockLevelDialog(price, levelModel.levelNum)
            )
        }
    }

    fun showLevelDetails(levelModel: LevelModel) {
        // Emits InitGameData directly and skips the retry-wait check that onLevelTapped applies.
        viewModelScope.sendChannelEvent(eventChannel,
            InitGameData(levelModel, false)
        )
    }

    fun onLevelTapped(levelModel: LevelModel) {
        soundManager.playSound("click")
        val isPlayableNow = calculateRetryWait(
            levelModel.lastTimeTried,
            levelModel.getScoreAsPercent(),
            levelModel.isPurchased
        )

        // The interstitial flag is false on this path, and the remaining time for the retry dialog
        // comes from the pair's second value.
        if (isPlayableNow.first)
            viewModelScope.sendChannelEvent(eventChannel,
                InitGameData(levelModel, false)
            )
        else
            viewModelScope.sendChannelEvent(eventChannel,
                ShowRetryDialog(
                    topicId,
                    levelModel.levelNum,
                    isPlayableNow.second
                )
            )
    }

    /**
     * Same behaviour as a tap, including the click sound and the retry-wait check.
     */
    fun onLevelSelected(levelModel: LevelModel) = onLevelTapped(levelModel)

    fun onRetryDialogDismissed(shouldOpen: Boolean, levelNum: Int) {
        if (shouldOpen) {
            viewModelScope.launch(Dispatchers.IO) {
                // The level is read again by number so that the current stored state is used; if
                // no row is found, nothing is emitted.
                val levelModel = levelDao.getLevel(syncString, topicId, levelNum)
                if (levelModel != null) {
                    sendChannelEvent(eventChannel, InitGameData(levelModel, false))
                }
            }
        }
    }

    /**
     * Each state is a one-shot command that the UI collects from uiStates.
     */
    sealed class UiState {
        data class InitComplete(
            val data: List<ListItem>,
            val isPremium: Boolean,
            val waitingTimeBetweenLevels: Long
        ) : UiState()

        data class UpdatePremiumInRecycler(
            val isPremium: Boolean
        ) : UiState()

        data class ShowRetryDialog(
            val topicId: Int,
            val levelNum: Int,
            val timeRemaining: Long
        ) : UiState()

        data class InitGameData(
            val levelModel: LevelModel,
            val shouldShowInterstitial: Boolean
        ) : UiState()

        data class ShowUnlockLevelDialog(
            val price: String,
            val levelNum: Int
        ) : UiState()

        data class NavigateToQuestions(
            val action: NavDirections
        ) : UiState()

        data class PurchaseLockedLevel(
            val levelModel: LevelModel
        ) : UiState()
    }
}
