/*
 * Builds the topic list for the fragment and turns topic clicks into one-shot actions, all sent
 * through a single channel that the fragment reads as eventFlow. init decides from stored progress
 * whether each topic is locked or open and ends the list with a "soon" placeholder. Clicking a
 * locked topic records it in pendingTopic and asks for an unlock dialog, and confirming that
 * dialog through onDialogAction emits a purchase for the recorded topic. Clicking an open topic
 * marks it started the first time, then emits navigation chosen by its topic type.
 */
package com.pribevel.fragments.topics

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.ImagesManager
import app.data.SoundManager
import app.extensions.formatTwoDecimals
import app.extensions.getTopicTitle
import app.extensions.sendChannelEvent
import app.levels.db.LevelDao
import app.levels.db.ProgressDao
import app.levels.db.TopicDao
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.dataClasses.TopicLockItem
import com.pribevel.dataClasses.TopicOpenItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.TopicModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.EIabProduct
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import app.question.navigation.TopicsFragmentDirections
import models.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class TopicsViewModel(
    pribevelDb: PribevelDatabase,
    private val analyticsEventsManager: AnalyticsLogger,
    dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    private val imagesManager: ImagesManager,
) : BaseViewModel(dataSyncManager) {
    /**
     * Written only by onTopicLockedClicked and read by onDialogAction; it is not cleared after a
     * purchase event, so it keeps the last locked topic clicked.
     */
    var pendingTopic: TopicModel? = null
    private val events = Channel<TopicsViewModelAction>()
    /**
     * receiveAsFlow delivers each event to only one collector and does not replay it to later
     * collectors.
     */
    val eventFlow = events.receiveAsFlow()
    val topicDao: TopicDao = pribevelDb.topicDao()
    val statsDao: LevelDao = pribevelDb.levelDao()
    val progressDao: ProgressDao = pribevelDb.questionDao()

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // Missing counts from the DAOs count as zero, so a locale with no rows still yields a
            // total.
            val gameTopicsSolvedTotal = progressDao.countSolvedByLocale(syncString) ?: 0
            val levelsSolved = statsDao.getTotalScore(syncString) ?: 0
            // For example, 12 solved questions plus a level score of 5 gives 17, which every
            // topic's minSolvedToOpen is compared against.
            val solvedTotal: Int = gameTopicsSolvedTotal + levelsSolved
            // Loaded once before the loop, so every locked item shows the same price.
            val topicPrice = loadTopicPrice()
            val data = mutableListOf<ListItem>().run {
                topicDao.getTopicsByLocale(syncString)
                    .forEach { topic: TopicModel ->
                        val total = progressDao.countByTopic(syncString, topic.topicId) ?: 0
                        val imageUrl = dataSyncManager.getTopicImageUrl(topic.folder)
                        // A purchase overrides both lock reasons; with minSolvedToOpen 20 and
                        // solvedTotal 17 the topic is locked and leftToOpen is 3. When isLocked
                        // alone locks it, leftToOpen can be zero or negative.
                        if (!topic.isPurchased && (topic.isLocked || solvedTotal < topic.minSolvedToOpen)) { // locked
                            val leftToOpen = topic.minSolvedToOpen - solvedTotal
                            val model = TopicLockItem(
                                topicModel = topic,
                                questionsToOpen = leftToOpen,
                                priceToUnlock = topicPrice,
                                totalQuestions = total,
                                isLocked = topic.isLocked,
                                imageUrl = imageUrl,
                            )
                            add(ListItem.TopicLock(model))
                        } else { // opened
                            // Open topics combine solved questions in this topic with this topic's
                            // level score, mirroring the global total above.
                            val progress =
                                progressDao.countSolvedByTopic(syncString, topic.topicId) ?: 0
                            val topicLevelsSolved = statsDao.getTotalScoreByTopic(syncString, topic.topicId) ?: 0
                            val model = TopicOpenItem(
                                topicModel = topic,
                                totalSolvedQuestions = progress + topicLevelsSolved,
                                totalQuestions = total,
                                imageUrl = imageUrl,
                            )
                            add(ListItem.TopicOpen(model))
                        }
                    }
                // Appended after all topics, so the list holds at least this item even when the
                // locale has no topics.
                add(ListItem.SoonTopic)
                // run returns its receiver, so data is the filled list.
                this
            }
            sendChannelEvent(events, TopicsViewModelAction.AfterInit(data, syncString))
        }
    }

    /**
     * Amount and currency are concatenated directly, with no separator between them.
     */
    private suspend fun loadTopicPrice(): String {
        val openLockedTopicPrice =
            dataSyncManager.getIapPriceAmount(EIabProduct.OPEN_LOCKED_TOPIC.productId)
                .formatTwoDecimals() + dataSyncManager.getIapPriceCurrency(EIabProduct.OPEN_LOCKED_TOPIC.productId)
        return openLockedTopicPrice
    }

    fun onDialogAction(dialogType: EAlertDialogType) {
        when (dialogType) {
            // Only the unlock dialog is handled; with no pendingTopic nothing is sent.
            EAlertDialogType.UNLOCK_TOPIC -> pendingTopic?.let {
                viewModelScope.sendChannelEvent(
                    events, TopicsViewModelAction.PurchaseTopic(it)
                )
            }
            else -> {}
        }
    }

    /** Events / [ListItem] */

    fun onTopicClicked(topicModel: TopicModel) {
        // No lock check happens here; the caller must route locked topics to onTopicLockedClicked.
        onTopicOpenClicked(topicModel)
    }

    /** Locked **/

    fun onTopicLockedClicked(topicModel: TopicModel) {
        viewModelScope.launch(Dispatchers.IO) {
            soundManager.playSound("locked")
            analyticsEventsManager.logTopicLockedClicked(topicModel.topicId)
            // Set before the dialog event is sent, so a confirmation reaching onDialogAction finds
            // this topic.
            pendingTopic = topicModel
            val pendingTopicTitle = topicModel.getTopicTitle()
            val price = loadTopicPrice()
            sendChannelEvent(
                events,
                TopicsViewModelAction.ShowUnlockTopicDialog(pendingTopicTitle, price),
            )
        }
    }

    /** Open **/

    fun onTopicOpenClicked(topicModel: TopicModel) {
        soundManager.playSound("click")
        // The first-open work runs in a coroutine that is not awaited, so the navigation event
        // below can be sent before startTopic finishes.
        if (!topicModel.isStarted) {
            analyticsEventsManager.logTopicStart(topicModel.topicId)
            viewModelScope.launch {
                imagesManager.onEnteredTopicForFirstTime(topicModel.topicId)
                topicDao.startTopic(syncString, topicModel.topicId)
            }
        }
        analyticsEventsManager.logTopicOpen(topicModel.topicId)

        val title = topicModel.getTopicTitle()
        val topicType = topicModel.topicType
        val args = QuestionArgs(topicModel.topicId, topicType, title)
        // MC topics go to the MC levels screen, normal and FTD topics share the levels screen, and
        // any other type emits nothing.
        when (topicType) {
            ETopicType.TYPE_MC -> {
                val action = TopicsFragmentDirections.actionTopicsFragmentToLevelsMcFragment(args)
                viewModelScope.sendChannelEvent(events, TopicsViewModelAction.Navigate(action))
            }
            ETopicType.TYPE_NORMAL, ETopicType.TYPE_FTD -> {
                val action = TopicsFragmentDirections.actionTopicsFragmentToLevelsFragment(args)
                viewModelScope.sendChannelEvent(events, TopicsViewModelAction.Navigate(action))
            }
            else -> {}
        }
    }

    /** Events **/
    sealed class TopicsViewModelAction {
        /**
         * Carries the built list together with the syncString used to query it.
         */
        data class AfterInit(val data: List<ListItem>, val dbTypeCode: String) :
            TopicsViewModelAction()

        data class Navigate(val action: NavDirections) : TopicsViewModelAction()
        data class ShowUnlockTopicDialog(
            val topicTitle: String,
            val price: String,
        ) : TopicsViewModelAction()

        /**
         * Emitted only from onDialogAction after the unlock dialog is confirmed.
         */
        data class PurchaseTopic(val topicModel: TopicModel) : TopicsViewModelAction()
    }
}
