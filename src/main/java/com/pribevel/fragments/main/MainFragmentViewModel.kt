/*
 * Holds the main screen's logic, turning button taps into one-off ViewEvent values that the
 * fragment collects through getEvents(). Construction may start the database migration service.
 * init() then reports the locale code, the remote feature flag and the flags image URL. The start
 * button looks up topics for syncString and picks a navigation target from how many topics come
 * back. Other buttons play a sound and emit a single event, and the reward handler adds coins.
 */
package com.pribevel.fragments.main

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.extensions.getTopicTitle
import app.extensions.sendChannelEvent
import app.question.navigation.MainFragmentDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import com.pribevel.service.MigrationDbService
import app.helpers.MigrationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import utils.Logger

class MainFragmentViewModel(private val application: Application,
                            private val migrationHelper: MigrationHelper,
                            dataSyncManager:GameManager,
                            private val analyticsEventsManager: AnalyticsLogger,
                            private val soundManager: SoundManager,
                            pribevelDatabase: PribevelDatabase) : BaseViewModel(dataSyncManager){

    /**
     * This runs before the properties declared below it are initialized, so the migration check
     * may only use constructor properties.
     */
    init { startMigrationServiceIfNeeded() }

    /**
     * A rendezvous channel read through receiveAsFlow hands each event to a single collector, so
     * events act as one-shot commands rather than replayed state.
     */
    private val events = Channel<ViewEvent>()
    private val uiState: Flow<ViewEvent> = events.receiveAsFlow()
    private val topicRepository = pribevelDatabase.topicDao()

    sealed class ViewEvent {
        data class Navigate(val action: NavDirections) : ViewEvent()
        data class ShowLoader(val shouldShow: Boolean) : ViewEvent()
        object OpenStore : ViewEvent()
        object OpenMenu : ViewEvent()
        object OpenProfile : ViewEvent()
        data class InitPremiumIcon(val shouldShow: Boolean) : ViewEvent()
        data class InitComplete(val dbTypeCode: String, val shouldShowLuckyWheel: Boolean,val flagsImagesUrl:String) : ViewEvent()
    }

    fun getEvents(): Flow<ViewEvent> = uiState

    /**
     * The lucky-wheel check runs first, and then one InitComplete carries the locale code, the
     * remote feature flag and the flags base URL.
     */
    fun init() {
        checkSpinTheWheelDialog()
        viewModelScope.sendChannelEvent(events, ViewEvent.InitComplete(syncString,dataSyncManager.isRemoteFeatureEnabled(),dataSyncManager.getFlagsBaseUrl()))
    }


    fun onPracticeClicked() {
        soundManager.playSound( "click")
        viewModelScope.sendChannelEvent(events, ViewEvent.OpenProfile)
    }
    fun hidePremiumIcon() = viewModelScope.sendChannelEvent(events, ViewEvent.InitPremiumIcon(false))
    fun onStartClicked() {
        soundManager.playSound( "click")
        analyticsEventsManager.logEvent("start_click")

        // The loader is shown before the topic query and hidden after it returns.
        viewModelScope.launch(Dispatchers.Main) {
            sendChannelEvent(events, ViewEvent.ShowLoader(true))
            val list = topicRepository.getTopicsByLocale(syncString)
            sendChannelEvent(events, ViewEvent.ShowLoader(false))
            // Exactly one topic skips the topic list and opens its levels screen. For example,
            // zero or three topics both lead to the topics screen.
            if (list.size == 1) {
                val modelWithLevels = list[0]
                val title = modelWithLevels.getTopicTitle()
                val qa = QuestionArgs(modelWithLevels.topicId,modelWithLevels.topicType, title)
                // MC topics open the MC levels screen, NORMAL and FTD open the plain levels
                // screen, and any other type emits nothing.
                when(modelWithLevels.topicType){
                    ETopicType.TYPE_MC-> sendChannelEvent(events, ViewEvent.Navigate(MainFragmentDirections.actionMainFragmentToLevelsMcFragment(qa)))
                    ETopicType.TYPE_NORMAL ,ETopicType.TYPE_FTD ->  sendChannelEvent(events, ViewEvent.Navigate(MainFragmentDirections.actionMainFragmentToLevelsFragment(qa)))
                    else ->{}
                }
            } else {
                sendChannelEvent(events, ViewEvent.Navigate(MainFragmentDirections.actionMainFragmentToTopicsFragment()))
            }
        }
    }

    /**
     * Each call adds 10000 coins, so claiming twice adds 20000.
     */
    fun onRewardClaimed() {
        soundManager.playSound("reward")
        dataSyncManager.addCoins(10000)
    }

    /**
     * The icon is shown exactly when isDataSyncing is false.
     */
    fun togglePremiumIcon() {
        viewModelScope.sendChannelEvent(events, ViewEvent.InitPremiumIcon( !isDataSyncing))
    }

    fun onBackClicked() {
        soundManager.playSound( "click")
        viewModelScope.sendChannelEvent(events, ViewEvent.OpenStore)
    }

    fun onMenuClicked() {
        soundManager.playSound( "click")
        viewModelScope.sendChannelEvent(events, ViewEvent.OpenMenu)
    }

    private fun startMigrationServiceIfNeeded() {
        // The service starts only if a migration is needed and no instance is already running.
        if (migrationHelper.isMigrationNeeded() && !MigrationDbService.isRunning()) {
            Logger.log(MainFragmentViewModel::class.java.simpleName + "-> startMigrationDbForegroundServiceIfNeeded: Migration NEEDED", true)
            analyticsEventsManager.logEvent("migration_service_launched")
            analyticsEventsManager.logMigration("service_launched")
            MigrationDbService.start(application.applicationContext)
            return
        }
        // This message is also logged when a migration is needed but the service is already
        // running.
        Logger.log(MainFragmentViewModel::class.java.simpleName + "-> startMigrationDbForegroundServiceIfNeeded: No NEED for migration", true)
    }
}
