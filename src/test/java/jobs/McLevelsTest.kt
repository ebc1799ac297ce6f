/*
 * Plays the multiple-choice levels of topic 2 through the app's screens on a phone-sized display.
 * openCapitals opens the level list, play answers a level's questions one screen at a time, and
 * closeDialogs dismisses the result and reward dialogs so the list shows again. Outcomes are
 * checked twice: in the texts on screen and in the level rows read straight from the database with
 * levelDao. The failing test also drives the retry wait by moving the main looper's clock.
 */
package jobs

import android.os.Looper
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pribevel.app.MyApplication
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.di.AppModule
import com.pribevel.enums.ETopicType
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Multiple-choice levels of the sample topic "Capitals" (topic 2), on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class McLevelsTest {
    private val d = AppDriver()
    /**
     * lazy, so the database is opened on first use, after the driver's application exists.
     */
    private val levelDao by lazy { AppModule.provideDatabase(d.app).levelDao() }
    /**
     * Reads level n of topic 2 for locale "en"; the !! fails the test when the row is missing.
     */
    private fun level(n: Int) = runBlocking { levelDao.getLevel("en", 2, n)!! }
    /**
     * True when every given text is shown, in any order.
     */
    private fun has(vararg t: String) = d.texts().let { it.containsAll(t.toList()) }

    private fun openCapitals() {
        d.startAtMainMenu()
        d.navHost.navController.navigate(R.id.levelsMcFragment, bundleOf("questionArgs" to QuestionArgs(2, ETopicType.TYPE_MC, "Capitals")))
        d.waitFor("the levels") { d.onScreen("LevelsMcFragment") && d.findText("Level 3") != null }
    }

    /** Answers each question with its right answer, or with the first other answer shown. */
    private fun play(level: Int, rightAnswers: List<String>, right: Boolean) {
        d.clickText("Level $level")
        for (a in rightAnswers) {
            // Each pass taps "Not now" when a dialog offering it is shown, so a pop-up between
            // questions cannot stall the wait; it ends once the question screen shows this
            // question's right answer.
            d.waitFor(a) { d.findText("Not now")?.let { d.clickText("Not now") }; d.onScreen("QuestionMcFragment") && d.findText(a) != null }
            // A wrong pick is the first shown text that is neither one of this level's right
            // answers nor one of the three fixed labels.
            val pick = if (right) a else d.texts().first { it !in rightAnswers && it !in listOf("Hints", "Free hint", "Spin") }
            // Kept so the next wait can tell, by identity, that the screen has been replaced.
            val question = d.screen()
            d.clickText(pick)
            d.waitFor("the next question") { d.screen() !== question }
        }
        // A text ending in "/3" is the score out of the level's three questions.
        d.waitFor("the finish dialog") { d.onScreen("LevelMcFinishDialogFragment") && d.texts().any { it.endsWith("/3") } }
    }

    /** Closes the finish dialog and the reward dialogs queued after it. */
    private fun closeDialogs() {
        // Loops while either dialog kind is on top, so every queued reward dialog is closed in
        // turn.
        while (d.onScreen("LevelMcFinishDialogFragment") || d.onScreen("EventDialogFragment")) {
            val dialog = d.screen() as DialogFragment
            // Half a second of looper time runs before the tap so pending posted work of the
            // dialog is done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            d.click(dialog.dialog!!.findViewById(R.id.iv_close))
            d.waitFor("the dialog closed", 3000) { d.screen() !== dialog }
            // runCatching swallows the timeout when no further dialog comes within 1.5 s, which
            // ends the chain.
            runCatching { d.waitFor("a next dialog", 1500) { !d.onScreen("LevelsMcFragment") } }
        }
    }

    @Test
    fun rightAnswersPassTheLevelSaveItsScoreAndUnlockTheNextLevel() {
        openCapitals()
        assertTrue(d.texts().toString(), has("Solve 2 more questions to open"))
        val coins = (d.app as MyApplication).dataSyncManager.getCoins()
        play(1, listOf("Paris", "Rome", "Madrid"), right = true)
        assertTrue(d.texts().toString(), has("Perfect!", "Level 1", "3/3", "100%"))
        closeDialogs()
        assertTrue(d.texts().toString(), d.onScreen("LevelsMcFragment") && has("Result: 100%", "2 questions") && !has("Solve 2 more questions to open"))
        // Three right answers give a stored score of 3.
        assertEquals(3, level(1).score)
        assertTrue(level(3).isUnlocked)
        // +80 for the unlocked level 3, +200 for the topic Flags that 3 points open.
        assertEquals(coins + 280, (d.app as MyApplication).dataSyncManager.getCoins())
    }

    @Test
    fun wrongAnswersFailTheLevelAndStartTheRetryWait() {
        openCapitals()
        play(2, listOf("Tokyo", "Ottawa", "Cairo"), right = false)
        assertTrue(d.texts().toString(), has("Try again", "Level 2", "0/3", "0%"))
        closeDialogs()
        assertTrue(d.texts().toString(), has("Result: 0%"))
        assertEquals(0, level(2).score)
        // The level's lastTimeTried is set on failure, which starts the retry wait.
        assertTrue(level(2).lastTimeTried > 0)
        d.clickText("Level 2")
        // The countdown reads 04:xx or 05:xx, matching a wait of about five minutes when it is
        // shown.
        d.waitFor("the retry dialog") { d.onScreen("LevelMcRetryDialogFragment") && d.texts().any { it.matches(Regex("0[45]:\\d\\d")) } }
        (d.screen() as DialogFragment).dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // The back key closes the retry dialog and returns to the list without opening the level.
        d.waitFor("the levels") { d.onScreen("LevelsMcFragment") }
        d.clickText("Level 2")
        d.waitFor("the retry dialog") { d.onScreen("LevelMcRetryDialogFragment") }
        // The remote config's 5 minutes go by: the dialog closes itself and the level opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // After five minutes of looper time the level opens by itself at its first question.
        d.waitFor("the level again") { d.onScreen("QuestionMcFragment") && d.findText("Tokyo") != null }
    }
}
