/*
 * Room access to topic rows by locale and topic id: inserts, whole-row update, one-step state
 * changes, and reads of one topic, the first topic or all topics of a locale.
 */
package app.levels.db

import androidx.room.Dao
import com.pribevel.db.models.TopicModel

@Dao
interface TopicDao {
    suspend fun insertTopic(topic: TopicModel)
    suspend fun insertTopics(topics: ArrayList<TopicModel>)
    suspend fun updateTopic(topic: TopicModel)
    suspend fun startTopic(topicLocale: String, topicId: Int)
    suspend fun unlockTopic(topicLocale: String, topicId: Int)
    suspend fun finishTopic(topicLocale: String, topicId: Int)
    suspend fun purchaseTopic(topicLocale: String, topicId: Int)
    suspend fun getFirstTopic(topicLocale: String): TopicModel?
    suspend fun getTopicsByLocale(topicLocale: String): List<TopicModel>
    /**
     * Argument order here is (topicId, topicLocale), the reverse of every other call in this DAO.
     */
    suspend fun getTopic(topicId: Int, topicLocale: String): TopicModel?
}
