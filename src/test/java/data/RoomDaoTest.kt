/*
 * Exercises each DAO of the Room database that AppModule.provideDatabase builds: games, topics,
 * levels, questions and hint statistics. Each test deletes the database file by name before
 * building the database and closes it afterwards, so every test starts empty. DAO calls run inside
 * runBlocking. The tests check rows keyed by locale with topic, level and question numbers, list
 * fields such as titles, answers and points surviving storage, and the update queries for flags,
 * scores and counters.
 */
package data

import android.app.Application
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.GameModel
import com.pribevel.db.models.GameTitleModel
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.StatisticsModel
import com.pribevel.db.models.TopicModel
import com.pribevel.db.models.TopicTitleModel
import com.pribevel.di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Room through PribevelDatabase as AppModule builds it, by the accessors the screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDaoTest {
    /**
     * Built anew in open and closed in close, so it is valid only between the two.
     */
    private lateinit var db: PribevelDatabase

    @Before
    fun open() {
        val app = RuntimeEnvironment.getApplication()
        // The hasQuestions check that opens the questions test relies on this file being gone
        // before the database is built.
        app.deleteDatabase("pribevel_database.db")
        db = AppModule.provideDatabase(app)
    }

    @After
    fun close() = db.close()

    /**
     * Builds an English question of topic 1 with every list and point field filled, so one row
     * shows those values surviving storage. The zoom point is parsed from text, and the questions
     * test reads its third value, 300, back as imageSize.
     */
    private fun question(id: Int, level: Int, status: Int = QuestionModel.STATUS_CLEAN, time: Long = 0) = QuestionModel(
        questionLocale = "en", questionId = id, levelNum = level, topicId = 1, folder = "animals", answerTxt = "CAT",
        image = "q$id.png", status = status, solvingTime = time, mcAnswers = listOf("Paris", "Rome"),
        zoomPoint = PointModel("10,20,300"), ftdPoints = listOf(PointModel(1f, 2f).apply { isFound = true }),
        tapPoints = arrayListOf(PointModel(5f, 6f))
    )

    @Test
    fun gamesAreStoredAndMarkedRewarded() = runBlocking {
        val dao = db.gameDao()
        dao.insertGame(GameModel("g1", "com.example.one", titles = listOf(GameTitleModel("en", "US", "i.png", "One"))))
        dao.insertGame(GameModel("g2", "com.example.two"))
        // Only g1 is marked, and g2 stays unrewarded, which shows the update touches one id.
        dao.markGameRewarded("g1")
        val g1 = dao.getGameById("g1")!!
        assertTrue(g1.isRewarded)
        assertEquals("One", g1.titles.single().title)
        assertFalse(dao.getGameById("g2")!!.isRewarded)
        assertEquals(2, dao.getAllGames().size)
        // An unknown id gives null rather than an exception.
        assertNull(dao.getGameById("none"))
    }

    @Test
    fun topicsAreStoredByLocale() = runBlocking {
        val dao = db.topicDao()
        // Topic 2 is inserted before topic 1, so getFirstTopic returning 1 shows it picks by id.
        // The fr row with topic 1 shows that locale is part of the key.
        dao.insertTopics(arrayListOf(
            TopicModel("en", 2, "Capitals", type = TopicModel.TYPE_MC, topicTitles = listOf(TopicTitleModel("fr", "Capitales"))),
            TopicModel("en", 1, "Animals"),
            TopicModel("fr", 1, "Animaux")
        ))
        dao.startTopic("en", 2)
        // Two of the three rows are en, so the count leaves out the fr row.
        assertEquals(2, dao.getTopicsByLocale("en").size)
        assertEquals(1, dao.getFirstTopic("en")!!.topicId)
        val capitals = dao.getTopic(2, "en")!!
        assertTrue(capitals.isStarted)
        assertEquals("Capitales", capitals.topicTitles.single().name)
        assertEquals("Animaux", dao.getTopic(1, "fr")!!.title)
    }

    @Test
    fun levelsAreStoredAndScored() = runBlocking {
        val dao = db.levelDao()
        dao.insertLevels(arrayListOf(
            LevelModel("en", 1, 1, questionsUntilLevel = 0, totalNumberOfQuestions = 3),
            LevelModel("en", 1, 2, questionsUntilLevel = 3, totalNumberOfQuestions = 3)
        ))
        // markUnlocked takes the level number before the topic id, the reverse of getLevel,
        // updateScore and incrementTryCount, as the check on topic 1 level 2 shows.
        dao.markUnlocked("en", 2, 1)
        dao.updateScore("en", 1, 1, 2)
        dao.updateScore("en", 1, 2, 3)
        dao.incrementTryCount("en", 1, 2)
        val level2 = dao.getLevel("en", 1, 2)!!
        assertTrue(level2.isUnlocked)
        assertEquals(1, level2.tryCount)
        assertEquals(listOf(1, 2), dao.getLevelsByTopic("en", 1).map { it.levelNum }.sorted())
        // The scores of the two levels, 2 and 3, sum to 5.
        assertEquals(5, dao.getTotalScoreByTopic("en", 1))
        // With no fr levels the sum is null rather than 0, so callers must handle null.
        assertNull(dao.getTotalScore("fr"))
        // A single insert for topic 2 stays apart from topic 1's levels.
        dao.insertLevel(LevelModel("en", 2, 1, questionsUntilLevel = 0, totalNumberOfQuestions = 3))
        assertEquals(listOf(1), dao.getLevelsByTopic("en", 2).map { it.levelNum })
    }

    @Test
    fun questionsKeepTheirListsAndProgress() = runBlocking {
        val dao = db.questionDao()
        assertFalse(dao.hasQuestions())
        // Questions 1 and 2 are in level 1 and question 3 is in level 2, all in topic 1. Only
        // question 2 is then solved, in 12 seconds.
        dao.insertQuestions(arrayListOf(question(1, 1), question(2, 1), question(3, 2)))
        dao.updateStatus("en", 1, 1, 2, QuestionModel.STATUS_SOLVED)
        dao.updateSolvingTime("en", 1, 1, 2, 12)
        assertTrue(dao.hasQuestions())
        val level1 = dao.getQuestionsByTopicAndLevel("en", 1, 1)
        assertEquals(listOf(1, 2), level1.map { it.questionId })
        val q1 = level1.first()
        assertEquals(listOf("Paris", "Rome"), q1.mcAnswers)
        assertTrue(q1.ftdPoints.single().isFound)
        assertEquals(5f, q1.tapPoints.single().x)
        assertEquals(300f, q1.zoomPoint.imageSize)
        assertTrue(dao.getQuestion("en", 1, 1, 2)!!.isQuestionSolved)
        assertEquals(1, dao.getFirstQuestion("en", 1)!!.questionId)
        // One of the three topic 1 questions is solved, leaving two unsolved, so both counts span
        // all levels of the topic.
        assertEquals(1, dao.countSolvedByTopic("en", 1))
        assertEquals(2, dao.countUnsolvedByTopic("en", 1))
        assertEquals(3, dao.countByLocale("en"))
        // Only question 2 is solved, with time 12, so the average over solved questions is 12 even
        // though the others hold time 0.
        assertEquals(12f, dao.getAverageSolvingTimeSolved("en", 1))
        // updateQuestion writes the changed copy back over the stored row with the same key.
        q1.lastTry = "C##"
        dao.updateQuestion(q1)
        assertEquals("C##", dao.getQuestion("en", 1, 1, 1)!!.lastTry)
    }

    @Test
    fun statisticsCountHintsPerTopic() = runBlocking {
        val dao = db.statisticsDao()
        // Topic 1 gets two zoom-out hints and one reveal-letter hint, and topic 2 gets one wrong
        // click. The second insert for topic 1 leaves its count at 2, so inserting an existing
        // topic keeps the stored counts.
        dao.insertStatistics(StatisticsModel(1))
        dao.insertStatistics(StatisticsModel(2))
        dao.incrementZoomOutHintCount(1)
        dao.incrementZoomOutHintCount(1)
        dao.incrementRevealLetterHintCount(1)
        dao.incrementFtdWrongClicks(2)
        dao.insertStatistics(StatisticsModel(1))
        assertEquals(2, dao.getZoomOutHintCount(1))
        assertEquals(1, dao.getRevealLetterHintCount(1))
        assertEquals(0, dao.getTapHintCount(1))
        assertEquals(1, dao.getFtdWrongClicks(2))
        // A topic with no row gives null.
        assertNull(dao.getZoomOutHintCount(3))
        // A fresh model is written over topic 2's row. The sorted zoom-out counts are then 0 for
        // topic 2 and 2 for topic 1.
        dao.updateStatistics(StatisticsModel(2))
        assertEquals(listOf(0, 2), dao.getAllStatistics().map { it.zoomOutHintCount }.sorted())
    }
}
