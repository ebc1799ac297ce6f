/*
 * Drives a level retry dialog whose ViewModel emits every UI update as a ViewEvent through one
 * channel. init must run first: it copies the navigation arguments, starts a one-second countdown
 * and sends InitComplete with whether the rate-us option should appear. Timer ticks become
 * OnTimerTick, and the end of the countdown becomes Idle. The rate-us path records the choice in a
 * flag and in storage, so that a later onDialogDismissed sends a navigating DismissDialog.
 */
package com.pribevel.fragments.levels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.extensions.sendChannelEvent
import app.levels.LevelMcRetryDialogFragmentArgs
import app.levels.db.LevelDao
import com.pribevel.db.PribevelDatabase
import com.pribevel.fragments.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class LevelMcRetryDialogViewModel(
    dataSyncManager: GameManager, private val analyticsEventsManager: AnalyticsLogger,
    pribevelDatabase: PribevelDatabase
) : BaseViewModel(dataSyncManager) {
    /**
     * receiveAsFlow hands each event to a single collector, so no event is replayed to a second
     * observer.
     */
    private val _eventFlow = Channel<ViewEvent>()
    val eventFlow: Flow<ViewEvent> = _eventFlow.receiveAsFlow()
    /**
     * Countdown length in milliseconds, copied from the arguments in init; it stays 0 before that.
     */
    private var waitingTimeBetweenLevels = 0L
    /**
     * Written by onRankUsClicked and read by onDialogDismissed to decide whether closing the
     * dialog should still navigate.
     */
    private var rankUsClicked: Boolean = false
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stays -1 until init runs, so handlers called earlier would send -1 as the level.
     */
    var levelNumber: Int = -1
        private set
    var topicId: Int = -1
        private set

    private val levelDao: LevelDao = pribevelDatabase.levelDao()

    /**
     * The null check means a second init call keeps the first timer rather than starting another.
     * With 5000 ms, ticks arrive about once a second with the remaining time, followed by Idle.
     */
    private fun startCountdown() {
        if (countDownTimer != null)
            return
        countDownTimer = object : CountDownTimer(waitingTimeBetweenLevels, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.OnTimerTick(millisUntilFinished))
            }

            override fun onFinish() {
                viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.Idle)
            }
        }.start()
    }


    fun onDismissClicked() {
        viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.DismissDialog(true, levelNumber))
    }

    /**
     * The flag is set before the coroutine starts, so a dismissal right after the click still
     * navigates even if the database write has not finished.
     */
    fun onRankUsClicked() {
        rankUsClicked = true
        viewModelScope.launch {
            // Passing 0L to updateLastTimeTried happens only on this path, after the user chose to rate.
            levelDao.updateLastTimeTried(syncString, levelNumber, topicId, 0L)
            dataSyncManager.setRatedUs(true)
            analyticsEventsManager.logRating("retry_level_mc")
        }
    }

    /**
     * Sends shouldNavigate = false, unlike onDismissClicked and the rate-us dismissal.
     */
    fun onCancelClicked() {
        viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.DismissDialog(false, levelNumber))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops ticks from sending events after the ViewModel is gone.
        countDownTimer?.cancel()
    }

    /**
     * The fields are assigned before startCountdown because the timer reads
     * waitingTimeBetweenLevels when it is built.
     */
    fun init(args: LevelMcRetryDialogFragmentArgs) {
        topicId = args.topicId
        levelNumber = args.levelNum
        waitingTimeBetweenLevels = args.timeInMills
        startCountdown()
        // The manager lookups that build InitComplete run on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            sendChannelEvent(_eventFlow, ViewEvent.InitComplete(levelNumber, !dataSyncManager.isRatedUs(), dataSyncManager.getRemoteTimeout()))
        }
    }

    fun onDialogDismissed() {
        // A plain dismissal without rate-us sends nothing here.
        if (rankUsClicked) {
            viewModelScope.sendChannelEvent(_eventFlow, ViewEvent.DismissDialog(true, levelNumber))
        }
    }


    internal sealed class ViewEvent {
        object Idle : ViewEvent()
        data class DismissDialog(val shouldNavigate: Boolean, val levelNum: Int) :
            ViewEvent()

        data class InitComplete(
            val levelNum: Int, val shouldShowRankUsOption: Boolean,
            val waitingTimeBetweenLevels: Long
        ) : ViewEvent()

        data class OnTimerTick(val timeRemaining: Long) : ViewEvent()
    }
}
