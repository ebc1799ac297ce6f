/*
 * Turns ad and premium callbacks into one-shot events that the hosting fragment collects from
 * eventFlow. A rewarded ad first starts a coin increase animation, and then a Refresh is sent
 * whether or not the ad was rewarded. Closing an interstitial checks dataSyncManager off the main
 * thread and, only when it agrees, sends ShowPremiumDialog with the premium product's price.
 */
package com.pribevel.fragments

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.extensions.formatTwoDecimals
import app.extensions.sendChannelEvent
import com.pribevel.enums.ECountAnimAction
import com.pribevel.enums.EIabProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BaseFragmentViewModel @ViewModelInject constructor(
    application: Application,
    dataSyncManager: GameManager
) : BaseViewModel(dataSyncManager) {
    /**
     * A plain Channel() has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow gives each event to only one collector, so events are consumed once and never
     * replayed.
     */
    private val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()
    /**
     * Calls dataSyncManager on every read instead of caching, so the value is always the manager's
     * current count.
     */
    val coins: Int get() = dataSyncManager.getCoins()

    //region AdListener
    fun onAdShown(rewarded: Boolean, rewardAmount: Int) {
        // Only a rewarded show animates the reward amount. A non-rewarded show goes straight to
        // Refresh.
        if (rewarded) {
            showCoinsAnimation(
                coins = rewardAmount,
                eCountAnimAction = ECountAnimAction.INCREASE
            )
        }
        viewModelScope.sendChannelEvent(eventChannel, Event.Refresh)
    }

    fun onInterstitialClosed() {
        viewModelScope.launch(Dispatchers.IO) {
            // When this returns false, nothing is sent and the close ends silently.
            if (dataSyncManager.shouldShowBecomePremiumDialogAfterInterstitial()) {
                val formattedPrice = EIabProduct.PREMIUM.let {
                    // The price string is the amount passed through formatTwoDecimals, followed
                    // directly by the currency string with no separator.
                    dataSyncManager.getIapPriceAmount(it.productId).formatTwoDecimals() +
                            dataSyncManager.getIapPriceCurrency(it.productId)
                }
                sendChannelEvent(
                    eventChannel,
                    Event.ShowPremiumDialog(formattedPrice)
                )
            }
        }
    }
    //endregion

    //region onClicks
    fun onClose() {
        viewModelScope.sendChannelEvent(eventChannel, Event.Close)
    }
    //endregion

    sealed class Event {
        object Refresh : Event()
        object Close : Event()
        data class ShowPremiumDialog(val price: String) : Event()
    }
}
