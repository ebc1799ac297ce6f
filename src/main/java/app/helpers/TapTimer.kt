/*
 * Carries coin animation and screen blocking events from callers to a UI collector, through one
 * channel exposed as a flow. Each emit function wraps its arguments in a CoinAnimEvent and hands
 * it to sendChannelEvent with the caller's scope.
 */
package app.helpers

import app.extensions.sendChannelEvent
import com.pribevel.enums.ECountAnimAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object TapTimer {

    sealed class CoinAnimEvent {
        data class ShowCoinsAnimation(val coinsAmount:Int, val eCountAnimAction: ECountAnimAction, val shouldShowCoinsSpreadAnimation: Boolean):CoinAnimEvent()
        data class BlockScreen(val shouldBlock: Boolean):CoinAnimEvent()
        object RefreshCoins : CoinAnimEvent()
        object NoCoins : CoinAnimEvent()
    }

    var coins: Long = 0

    /**
     * Channel() with no capacity is a rendezvous channel: an event is handed over only when a
     * receiver takes it.
     */
    private val eventChannel = Channel<CoinAnimEvent>()
    /**
     * receiveAsFlow shares the channel among collectors, so each event reaches only one of them,
     * not all.
     */
    val eventFlow = eventChannel.receiveAsFlow()

    fun emitBlockScreen(coroutineScope:CoroutineScope, shouldBlock:Boolean) { coroutineScope.sendChannelEvent(eventChannel, CoinAnimEvent.BlockScreen(shouldBlock)) }
    fun emitShowCoins(coroutineScope:CoroutineScope, coinsAmount:Int, eCountAnimAction: ECountAnimAction, shouldShowCoinsSpreadAnimation:Boolean) { coroutineScope.sendChannelEvent(eventChannel, CoinAnimEvent.ShowCoinsAnimation(coinsAmount, eCountAnimAction, shouldShowCoinsSpreadAnimation)) }
    fun emitRefreshCoins(coroutineScope:CoroutineScope) { coroutineScope.sendChannelEvent(eventChannel, CoinAnimEvent.RefreshCoins) }
    fun emitNoCoins(coroutineScope:CoroutineScope) { coroutineScope.sendChannelEvent(eventChannel, CoinAnimEvent.NoCoins) }
}
