/*
 * Shared base for view models that read and write game state through a GameManager. Screen signals
 * such as coin refresh, screen blocking, coin animation and the no-coins prompt go out through
 * TapTimer emitters launched in viewModelScope, so they stop when the view model is cleared. It
 * also grants free wheel spins: one tied to the first solved question, then at most one per
 * calendar day.
 */
package com.pribevel.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pribevel.enums.ECountAnimAction
import app.helpers.TapTimer
import app.data.GameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

abstract class BaseViewModel(protected val dataSyncManager: GameManager) : ViewModel()
{
    private fun sendUpdate() {
        TapTimer.emitRefreshCoins(viewModelScope)
    }

    /**
     * Does nothing unless the remote feature flag is on, and the date work runs on
     * Dispatchers.Default. Example: a last spin at 15:00 on the 4th gives a cutoff of 00:00 on the
     * 5th. Any check after that midnight grants one spin and moves the stored date to now, which
     * pushes the next cutoff a day further.
     */
    protected fun checkSpinTheWheelDialog() {
        if (!dataSyncManager.isRemoteFeatureEnabled()) {
            return
        }

        viewModelScope.launch(context = Dispatchers.Default) {
            if (dataSyncManager.isReceivedFirstFreeSpin()) {
                val lastSpinDate = Calendar.getInstance().apply {
                    timeInMillis = dataSyncManager.getLastFreeSpinDate()
                    add(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }

                if (Calendar.getInstance().after(lastSpinDate)) {
                    dataSyncManager.setLastFreeSpinDate(System.currentTimeMillis())
                    dataSyncManager.incrementSpinsAmount()
                    sendUpdate()
                }
            } else if (dataSyncManager.getSolvedQuestionsCounter() == 1) {
                dataSyncManager.setReceivedFirstFreeSpin(true)
                dataSyncManager.setLastFreeSpinDate(System.currentTimeMillis())
                dataSyncManager.incrementSpinsAmount()
                sendUpdate()
            }
        }
    }

    /**
     * The getter and setter both go straight to the manager's db type code, so every read reflects
     * the latest stored value. setSyncValue writes the same field.
     */
    protected var syncString: String
        get() = dataSyncManager.getDbTypeCode()
        set(value) = dataSyncManager.setDbTypeCode(value)
    protected val isDataSyncing: Boolean get() = dataSyncManager.isPremium()

    protected fun showLoading(isLoading: Boolean) {
        TapTimer.emitBlockScreen(viewModelScope, isLoading)
    }

    protected fun showCoinsAnimation(coins: Int, eCountAnimAction: ECountAnimAction, isVisible: Boolean = false) {
        TapTimer.emitShowCoins(viewModelScope, coins, eCountAnimAction, isVisible)
    }

    protected fun showNoCoinsDialog() {
        TapTimer.emitNoCoins(viewModelScope)
    }

    protected fun setSyncValue(value: String) {
        dataSyncManager.setDbTypeCode(value)
    }
}
