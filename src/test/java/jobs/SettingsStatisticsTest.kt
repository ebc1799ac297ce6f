/*
 * Tests the settings screen: a topic's statistics read against question rows changed straight in
 * the database, the reset after its confirmation, and the sound switch kept by the data sync
 * manager across an activity restart. openSettings taps the settings icon from the main menu.
 * statistics opens the statistics screen, collects its texts as title and value pairs and goes
 * back, so callers are left on settings again.
 */
package jobs

import android.view.View
import android.widget.ImageView
import com.pribevel.app.MyApplication
import com.pribevel.db.models.QuestionModel
import com.pribevel.di.AppModule
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings from the main menu: statistics of the solved questions, the reset after its confirmation, the sound switch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class SettingsStatisticsTest {
    private val d = AppDriver()
    private val gm get() = (d.app as MyApplication).dataSyncManager
    private fun s(id: Int) = d.app.getString(id)

    private fun openSettings() {
        d.click(d.activity.findViewById<View>(R.id.iv_settings))
        d.waitFor("the settings") { d.onScreen("SettingsFragment") && d.findText(s(R.string.statistics)) != null }
    }

    /** The statistics rows of topic [topic] as title to value, with the overall rows at the end. */
    private fun statistics(topic: String): Map<String, String> {
        d.clickText(s(R.string.statistics))
        d.waitFor("the statistics") { d.onScreen("StatisticsFragment") && d.findText(s(R.string.game_progress)) != null }
        // Drops every text up to and including the topic's title; when the title is missing,
        // indexOf gives -1 and all texts are kept.
        val t = d.texts().let { it.drop(it.indexOf(topic) + 1) }
        // zipWithNext pairs each text with the next: Solved, 2, Unsolved, 2 give Solved to 2, 2 to
        // Unsolved and Unsolved to 2, and the value-to-title pairs are never looked up; toMap
        // keeps the last pair of a repeated key, so reversing first lets the topic's own rows beat
        // the overall rows at the end.
        val rows = t.zipWithNext().reversed().toMap()
        // Returns to settings before the rows are handed back.
        d.activity.onBackPressedDispatcher.onBackPressed(); d.idle()
        return rows
    }

    @Test
    fun statisticsShowSolvedQuestionsWithTimesAndMedalsAndResetBringsThemBack() {
        d.startAtMainMenu()
        // Two questions of "Differences" solved in 10 s (gold) and 45 s (bronze), as the question screens store them.
        val dao = AppModule.provideDatabase(d.app).questionDao()
        runBlocking {
            // zip stops at the shorter list, so only the first two questions of topic 3, level 1
            // get 10 and 45 seconds.
            dao.getQuestionsByTopicAndLevel("en", 3, 1).zip(listOf(10L, 45L)).forEach { (q, secs) ->
                q.addTime(secs); q.status = QuestionModel.STATUS_SOLVED; dao.updateQuestion(q)
            }
        }
        openSettings()
        val solved = statistics("Differences")
        assertEquals("2", solved[s(R.string.solved)])
        // Two unsolved beside two solved means the topic holds four questions here.
        assertEquals("2", solved[s(R.string.unsolved)])
        assertEquals("2", solved[s(R.string.medals)])
        assertEquals("1", solved[s(R.string.gold_medals)])
        assertEquals("1", solved[s(R.string.bronze_medals)])
        // (10 + 45) / 2 = 27.5 is shown as 27, so the fraction is dropped.
        assertEquals("27" + s(R.string.seconds_non_format), solved[s(R.string.average_time_for_solve_question)])
        assertEquals("9%", solved[s(R.string.game_progress)])

        d.waitFor("the settings") { d.onScreen("SettingsFragment") }
        d.clickText(s(R.string.reset_game))
        d.waitFor("the confirmation") { d.findText(s(R.string.reset_game_dialog_positive)) != null }
        d.clickText(s(R.string.reset_game_dialog_positive))
        // Polls the database until no question of locale "en" counts as solved.
        d.waitFor("the reset") { runBlocking { dao.countSolvedByLocale("en") } == 0 }
        d.waitFor("the settings") { d.onScreen("SettingsFragment") && d.findText(s(R.string.statistics)) != null }
        val reset = statistics("Differences")
        assertEquals("0", reset[s(R.string.solved)])
        assertEquals("4", reset[s(R.string.unsolved)])
        assertEquals("0", reset[s(R.string.medals)])
        assertEquals("0" + s(R.string.seconds_non_format), reset[s(R.string.average_time_for_solve_question)])
        assertEquals("0%", reset[s(R.string.game_progress)])
    }

    @Test
    fun theSoundSwitchIsKeptAcrossARestart() {
        d.startAtMainMenu()
        openSettings()
        d.clickText(s(R.string.sounds))
        // One tap on the sound row turns sound off in the stored setting.
        assertFalse(gm.isSoundEnabled())
        // The activity is destroyed and a new one started, so only persisted state carries over.
        d.controller.pause().stop().destroy()
        d.start().waitMainMenu()
        openSettings()
        assertFalse(gm.isSoundEnabled())
        val icon = (d.findText(s(R.string.sounds))!!.parent as View).findViewById<ImageView>(R.id.iv_icon)
        // The icon's drawable must have been created from ic_sound_off.
        assertEquals(R.drawable.ic_sound_off, shadowOf(icon.drawable).createdFromResId)
    }
}
