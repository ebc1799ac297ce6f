package app.marketdata

import android.app.Application
import api.KingimApi
import app.data.GameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import remote.RemoteResult
import com.pribevel.model.MGamesData

/**
 * Market data from the web: the games feed, fetched from the URL of the current server.
 */
class MarketRepository(
    app: Application,
    private val api: KingimApi,
    private val dataSyncManager: GameManager
) {

    /**
     * The flow is cold. Each collect reads the games URL again, so a server change takes effect on
     * the next collect. The request runs on the IO dispatcher.
     */
    fun getGames(): Flow<RemoteResult<MGamesData>> =
        flow { emit(api.getGames(dataSyncManager.getGamesDataUrl())) }.flowOn(Dispatchers.IO)
}
