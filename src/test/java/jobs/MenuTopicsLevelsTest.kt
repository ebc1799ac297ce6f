/*
 * Walks from the main menu into the topics list, a topic's levels and a level's questions,
 * checking which entries the seeded data shows locked. Screens are reached by tapping texts
 * through AppDriver, while the database opened by db is read and written directly to check
 * purchase flags and to mark questions solved. backToMenu and openAnimalsLevels are used together
 * to rebuild the levels screen, so the lock state is read again after the database changes.
 */
package jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.app.MyApplication
import com.pribevel.di.AppModule
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main menu -> topics -> a topic's levels -> a level's questions, with the locks the sample data implies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class MenuTopicsLevelsTest {
    private val d = AppDriver()
    /**
     * lazy, so it is opened after the app exists; close() shuts it after each test.
     */
    private val db by lazy { AppModule.provideDatabase(d.app) }
    /**
     * The locked-level text formatted with "2", which level 3 shows while it is locked.
     */
    private val level3Locked get() = d.app.getString(R.string.locked_level_text, "2")

    @After
    fun close() = db.close()

    /**
     * Only child views the RecyclerView has attached are returned, so the checks for 3 rows rely
     * on every row fitting on the tall screen.
     */
    private fun rows(id: Int): List<View> = d.screen()!!.requireView().findViewById<RecyclerView>(id)
        .let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun openAnimalsLevels() {
        d.waitFor("the topics") {
            // Start is tapped on each pass while the menu is shown; the wait ends once the topics
            // list shows Flags.
            if (d.onScreen("MainFragment")) d.clickText("Start")
            d.onScreen("TopicsFragment") && d.findText("Flags") != null
        }
        d.clickText("Animals")
        d.until("the levels") { d.onScreen("LevelsFragment") && d.findText("Level 3") != null }
    }

    private fun backToMenu() {
        // Idles after each back press so the navigation completes before the screen is checked
        // again.
        while (!d.onScreen("MainFragment")) { d.activity.onBackPressedDispatcher.onBackPressed(); d.idle() }
    }

    @Test
    fun menuLeadsToTopicsLevelsAndAnOpenLevelsQuestions() {
        d.startAtMainMenu()
        d.waitFor("the topics") {
            if (d.onScreen("MainFragment")) d.clickText("Start")
            d.onScreen("TopicsFragment") && d.findText("Flags") != null
        }
        // the header shows the player's coins (the first start's welcome coins)
        val coins = (d.app as MyApplication).dataSyncManager.getCoins().toString()
        // The coins are searched in the whole window, not only in the current screen's view.
        d.waitFor("the header coins") { d.texts(d.activity.window.decorView).contains(coins) }
        val texts = d.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Animals", "Capitals", "Differences")))
        // Flags is flagged locked in the data: it offers the purchase instead of a progress
        assertTrue(texts.any { it.startsWith("Open this topic") || it.contains("$") })
        d.clickText("Flags")
        d.until("the topic unlock dialog") { d.onScreen("AlertDialogFragment") }
        // The negative button closes the dialog with Flags left locked.
        d.clickText(d.app.getString(R.string.unlock_topic_dialog_negative))
        d.until("the topics again") { d.onScreen("TopicsFragment") }

        d.clickText("Animals")
        d.until("the levels") { d.onScreen("LevelsFragment") && d.findText("Level 3") != null }
        assertTrue(d.texts().containsAll(listOf("Level 1", "Level 2", level3Locked)))
        d.clickText("Level 1")
        d.until("the questions") { d.onScreen("AllQuestionsFragment") && rows(R.id.rv_questions).size == 3 }
        // The tap goes to the row's cv_question card.
        d.click(rows(R.id.rv_questions)[0].findViewById(R.id.cv_question))
        d.until("the first question") { d.onScreen("QuestionFragment") }
    }

    @Test
    fun purchaseLeavesALevelLockedAndSolvingOpensIt() {
        d.startAtMainMenu()
        openAnimalsLevels()
        d.clickText("Level 3")
        d.until("the unlock dialog") { d.onScreen("AlertDialogFragment") }
        // The positive button starts a purchase; the test expects the level to stay locked.
        d.clickText(d.app.getString(R.string.unlock_level_dialog_positive))
        d.until("the levels again") { d.onScreen("LevelsFragment") }
        // Gives the purchase attempt half a second to finish before the texts are read.
        d.idle(500)
        assertTrue(d.texts().contains(level3Locked))
        backToMenu()
        openAnimalsLevels()
        assertTrue(d.texts().contains(level3Locked))
        assertFalse(runBlocking { db.levelDao().getLevelsByTopic("en", 1) }.single { it.levelNum == 3 }.isPurchased)

        // two solved questions of the topic (80% of what lies between level 1 and level 3) open level 3
        runBlocking { db.questionDao().run { updateStatus("en", 1, 1, 1, 2); updateStatus("en", 1, 1, 2, 2) } }
        // Leaving and reopening rebuilds the levels screen from the updated rows.
        backToMenu()
        openAnimalsLevels()
        assertFalse(d.texts().contains(level3Locked))
        d.clickText("Level 1")
        d.until("the questions") { d.onScreen("AllQuestionsFragment") && rows(R.id.rv_questions).size == 3 }
        // Only the first two rows, the questions marked above, show the check icon.
        assertEquals(listOf(true, true, false),
            rows(R.id.rv_questions).map { it.findViewById<View>(R.id.iv_checked).visibility == View.VISIBLE })
    }
}
