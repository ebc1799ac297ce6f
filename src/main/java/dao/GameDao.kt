package dao

import androidx.room.Dao
import com.pribevel.db.models.GameModel

/** Our other games shown in the market (game_table). */
@Dao
interface GameDao {
    suspend fun insertGame(game: GameModel)
    suspend fun markGameRewarded(id: String)
    suspend fun getGameById(id: String): GameModel?
    suspend fun getAllGames(): List<GameModel>
}
