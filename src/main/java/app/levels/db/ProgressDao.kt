/*
 * Room access to quiz questions and their solving progress by locale, narrowed by topic and level
 * where asked: existence and count checks, question lists, solved and unsolved tallies, average
 * solving times and per-field updates.
 */
package app.levels.db

import androidx.room.Dao
import com.pribevel.db.models.QuestionModel

/** Questions and their progress (question_table). */
@Dao
interface ProgressDao {
    suspend fun hasQuestions(): Boolean
    suspend fun countByLocale(locale: String): Int?
    suspend fun getQuestionsByLocale(locale: String): List<QuestionModel>
    suspend fun getFirstQuestion(locale: String, topicId: Int): QuestionModel?
    suspend fun getQuestionsByTopicAndLevel(locale: String, topicId: Int, levelNum: Int): List<QuestionModel>
    /**
     * One question is keyed by all four of locale, topic, level and question id.
     */
    suspend fun getQuestion(locale: String, topicId: Int, levelNum: Int, questionId: Int): QuestionModel?
    suspend fun getQuestionsByIds(locale: String, topicId: Int, questionIds: List<Int>): List<QuestionModel>
    /**
     * Counts and averages are nullable, so callers must supply a default for null.
     */
    suspend fun countSolvedByTopic(locale: String, topicId: Int): Int?
    suspend fun countUnsolvedByTopic(locale: String, topicId: Int): Int?
    suspend fun countSolvedWithConflictingTimes(locale: String, topicId: Int): Int?
    suspend fun countQuickSolved(locale: String, topicId: Int): Int?
    suspend fun countSlowSolved(locale: String, topicId: Int): Int?
    suspend fun countByTopicAndLevel(locale: String, topicId: Int, levelNum: Int): Int?
    suspend fun countSolvedByLevel(locale: String, topicId: Int, levelNum: Int): Int?
    suspend fun countByTopic(locale: String, topicId: Int): Int?
    suspend fun countSolvedByLocale(locale: String): Int?
    suspend fun getUnsolvedQuestionsByLocale(locale: String): List<QuestionModel>
    suspend fun countUnsolvedByTopicLevelAndStatus(locale: String, topicId: Int, levelNum: Int): Int?
    suspend fun getAverageSolvingTime(locale: String, topicId: Int): Float?
    suspend fun getAverageSolvingTimeSolved(locale: String, topicId: Int): Float?
    suspend fun insertQuestions(questions: ArrayList<QuestionModel>)
    /**
     * updateQuestion writes a whole row; the next two change just the solving time (a Long) or the
     * status code of the question picked by the same four keys.
     */
    suspend fun updateQuestion(question: QuestionModel)
    suspend fun updateSolvingTime(locale: String, topicId: Int, levelNum: Int, questionId: Int, solvingTime: Long)
    suspend fun updateStatus(locale: String, topicId: Int, levelNum: Int, questionId: Int, status: Int)
}
