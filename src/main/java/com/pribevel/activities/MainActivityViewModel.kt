package com.pribevel.activities

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.data.SystemUtils
import app.extensions.sendChannelEvent
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ENotificationType
import com.pribevel.fragments.BaseViewModel
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Picks the start screen (language choice until a db type is stored, else splash), the welcome
 * reward, notification taps and the queue of milestone dialogs that MainSharedViewModel fills.
 */
class MainActivityViewModel(
    dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    savedStateHandle: SavedStateHandle,
    private val adsManager: AdsManager,
    utilsManager: SystemUtils,
    private val analyticsEventsManager: AnalyticsLogger,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    enum class StartDestination { SPLASH, CHOOSE_DB_TYPE }

    sealed class MainEvent {
        object RewardClaimed : MainEvent()
        data class NavigateToStartDestination(val startDestination: StartDestination, val shouldShowAds: Boolean) : MainEvent()
        data class UpdateLanguage(val languageCode: String) : MainEvent()
        data class ShowEventDialog(val eventDialogData: EventDialogData) : MainEvent()
        data class NavigateToUrlAndCloseApp(val url: String) : MainEvent()
        object ProceedToStart : MainEvent()
    }

    /**
     * Unlimited capacity: events sent before the activity starts collecting are buffered, not
     * dropped. receiveAsFlow hands each event to a single collector.
     */
    private val eventChannel = Channel<MainEvent>(Channel.UNLIMITED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * First in, first out: dialogs show in the order they were added, one per processEventDialogs
     * call.
     */
    private val eventDialogs = ArrayDeque<EventDialogData>()

    fun init() {
        // An empty syncString sends the player to the db type choice instead of the splash.
        val startDestination =
            if (syncString.isEmpty()) StartDestination.CHOOSE_DB_TYPE else StartDestination.SPLASH
        viewModelScope.sendChannelEvent(eventChannel, MainEvent.NavigateToStartDestination(startDestination, dataSyncManager.shouldShowAds()))
        // Sent after the navigation event on the same channel, so it is received after it.
        viewModelScope.sendChannelEvent(eventChannel, MainEvent.ProceedToStart)
    }

    fun handleNotificationIntent(intent: Intent) {
        // An intent with no "type" extra is not a notification tap, so nothing is logged.
        val type = intent.getStringExtra("type") ?: return
        // Every type is logged. For example, a type of "promo" logs "promo_notification_clicked".
        analyticsEventsManager.logNotifications("${type}_notification_clicked")
        val data = intent.getStringExtra("data")
        // Only WEB with non-empty data opens the URL. Other types are only logged.
        if (type == ENotificationType.WEB.value && !data.isNullOrEmpty())
            viewModelScope.sendChannelEvent(eventChannel, MainEvent.NavigateToUrlAndCloseApp(data))
    }

    fun addEventDialog(eventDialogData: EventDialogData) {
        eventDialogs.addLast(eventDialogData)
    }

    /** Shows the next queued dialog; when none is left, an interstitial unless the caller asks to avoid it. */
    fun processEventDialogs(shouldAvoidInterstitial: Boolean) {
        val next = eventDialogs.removeFirstOrNull()
        when {
            next != null -> {
                // The reward sound plays before the dialog event is sent.
                soundManager.playSound("reward")
                viewModelScope.sendChannelEvent(eventChannel, MainEvent.ShowEventDialog(next))
            }
            // The interstitial is considered only when the queue is empty. An empty queue with the
            // flag set does nothing.
            !shouldAvoidInterstitial -> adsManager.showInterstitialAd()
        }
    }

    /**
     * Called once the first screen is reached: drops stale dialogs and, on the first run, credits
     * the welcome coins and opens the welcome dialog that shows them.
     */
    fun claimPendingCoins() {
        // Dialogs queued before the first screen was reached are dropped, not shown later.
        eventDialogs.clear()
        if (dataSyncManager.shouldShowWelcome()) {
            // The flag is cleared before crediting, so the 1000 welcome coins are given only once.
            dataSyncManager.setShouldShowWelcome(false)
            dataSyncManager.addCoins(WELCOME_COINS)
            viewModelScope.sendChannelEvent(eventChannel, MainEvent.RewardClaimed)
        }
    }

    companion object {
        private const val WELCOME_COINS = 1000
    }
}
