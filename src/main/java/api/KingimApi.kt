package api

import remote.RemoteResult
import com.pribevel.model.MGamesData
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The studio's web API. The games feed has its own full URL (GameManager.getGamesDataUrl()).
 */
interface KingimApi {

    /**
     * A bare GET with a Url parameter makes the passed string the entire request URL.
     */
    @GET
    suspend fun getGames(@Url url: String): RemoteResult<MGamesData>
}
