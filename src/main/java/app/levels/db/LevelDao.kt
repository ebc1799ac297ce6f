/*
 * Room access to level rows, each picked by locale, topic and level number: inserts, state flags,
 * try count, last try time and score, plus reads of one level, a topic's or a locale's levels, and
 * score totals.
 */
package app.levels.db

import androidx.room.Dao
import com.pribevel.db.models.LevelModel

@Dao
interface LevelDao {
    suspend fun insertLevel(level: LevelModel)
    suspend fun insertLevels(levels: ArrayList<LevelModel>)
    /**
     * Mind the order: these mark calls and updateLastTimeTried take (locale, levelNum, topicId),
     * while incrementTryCount and the score and get calls take (locale, topicId, levelNum); both
     * are Int, so a swap still compiles.
     */
    suspend fun markPurchased(levelLocale: String, levelNum: Int, topicId: Int)
    suspend fun markUnlocked(levelLocale: String, levelNum: Int, topicId: Int)
    suspend fun markStarted(levelLocale: String, levelNum: Int, topicId: Int)
    suspend fun markFinished(levelLocale: String, levelNum: Int, topicId: Int)
    suspend fun updateLastTimeTried(levelLocale: String, levelNum: Int, topicId: Int, lastTimeTried: Long)
    suspend fun incrementTryCount(levelLocale: String, topicId: Int, levelNum: Int)
    suspend fun updateScore(levelLocale: String, topicId: Int, levelNum: Int, score: Int)
    suspend fun getLevel(levelLocale: String, topicId: Int, levelNum: Int): LevelModel?
    suspend fun getLevelsByTopic(levelLocale: String, topicId: Int): List<LevelModel>
    suspend fun getScore(levelLocale: String, topicId: Int, levelNum: Int): Int?
    suspend fun getTotalScoreByTopic(levelLocale: String, topicId: Int): Int?
    suspend fun getTotalScore(levelLocale: String): Int?
    suspend fun getLevelsByLocale(levelLocale: String): List<LevelModel>
}
