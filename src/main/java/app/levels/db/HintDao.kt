/*
 * Room access to hint and statistics counters, all suspend functions to call from a coroutine:
 * whole rows are inserted or updated, single counters are bumped and read by topic, and
 * getAllStatistics returns every row. Unlike the level, question and topic DAOs it takes no
 * locale, so topicId alone picks the row.
 */
package app.levels.db

import androidx.room.Dao
import com.pribevel.db.models.StatisticsModel

/** Per-topic hint and statistics counters (statistics_table). */
@Dao
interface HintDao {
    suspend fun insertStatistics(statistics: StatisticsModel)
    suspend fun updateStatistics(statistics: StatisticsModel)
    suspend fun incrementRevealOneDifferenceHintCount(topicId: Int)
    suspend fun incrementRevealLetterHintCount(topicId: Int)
    suspend fun incrementRemoveUnnecessaryLettersHintCount(topicId: Int)
    suspend fun incrementZoomOutHintCount(topicId: Int)
    suspend fun incrementRevealAnswerHintCount(topicId: Int)
    suspend fun incrementRemoveOneAnswerHintCount(topicId: Int)
    suspend fun incrementTapHintCount(topicId: Int)
    suspend fun incrementFtdWrongClicks(topicId: Int)
    /**
     * Readers return Int?: null rather than 0 when the query yields no value, so callers supply
     * the default.
     */
    suspend fun getRevealOneDifferenceHintCount(topicId: Int): Int?
    suspend fun getRevealLetterHintCount(topicId: Int): Int?
    suspend fun getRemoveUnnecessaryLettersHintCount(topicId: Int): Int?
    suspend fun getZoomOutHintCount(topicId: Int): Int?
    suspend fun getRevealAnswerHintCount(topicId: Int): Int?
    suspend fun getRemoveOneAnswerHintCount(topicId: Int): Int?
    suspend fun getTapHintCount(topicId: Int): Int?
    suspend fun getFtdWrongClicks(topicId: Int): Int?
    suspend fun getAllStatistics(): List<StatisticsModel>
}
