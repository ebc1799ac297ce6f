/*
 * Drives the image question screen of the app under Robolectric through AppDriver. openFromGrid
 * navigates to a level's question grid and taps a row, and type() plays a word by touching letter
 * blocks. Results are read back from the progress DAO and from the coin count of the data sync
 * manager. openFromGrid needs startAtMainMenu first, and it waits for the keyboard to have a
 * width, which type() needs so its touches land on blocks. The tests cover the 20-coin solve
 * payment, a hint's price and its refusal without enough coins, and the level-finish reward.
 */
package jobs

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.question.navigation.QuestionFragmentArgs
import com.pribevel.app.MyApplication
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EHint
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.questions.QuestionFragment
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The image question of Animals level 1 (CAT, DOG, LION), played from the level's grid on the letter blocks. */
@RunWith(RobolectricTestRunner::class)
class ImageQuestionTest {
    private val d = AppDriver()
    /**
     * game and shared are getters, so each use looks up the current application or screen again;
     * shared casts the shown screen and throws unless a QuestionFragment is on top.
     */
    private val game get() = (d.app as MyApplication).dataSyncManager
    private val shared get() = (d.screen() as QuestionFragment).mainSharedViewModel
    /**
     * Reads question id of topic 1, level 1 for the current database code; the !! fails the test
     * when no such row is stored.
     */
    private fun saved(id: Int): QuestionModel =
        runBlocking { shared.progressDao.getQuestion(game.getDbTypeCode(), 1, 1, id)!! }
    private val keyboard get() = d.activity.findViewById<LinearLayout>(R.id.keyboard_layout)
    /**
     * Only blocks that still show a letter are kept, so a used or revealed block drops out; the
     * hint test relies on this count falling by one.
     */
    private val keys get() = BlocksKeyboardHelper.getKeyboardViews(keyboard).filter { it.isVisibleLetter() }

    private fun openFromGrid(n: Int) {
        // Navigates straight to the grid with QuestionArgs for topic 1, normal type, "Animals",
        // level 1, instead of tapping through the menus.
        d.navHost.navController.navigate(R.id.allQuestionsFragment, bundleOf("questionArgs" to QuestionArgs(1, ETopicType.TYPE_NORMAL, "Animals", 1)))
        val rv = { d.activity.findViewById<RecyclerView>(R.id.rv_questions) }
        // A view holder for position n - 1 exists only once the RecyclerView has laid out that
        // row, so the wait covers both the screen change and the layout; grid positions are
        // zero-based while question numbers start at 1.
        d.until("the grid") { d.onScreen("AllQuestionsFragment") && rv().findViewHolderForAdapterPosition(n - 1) != null }
        // The row's own view may have no click listener, so clickable() finds the first part of it
        // that has one; the !! fails the test when none does.
        d.click(clickable(rv().findViewHolderForAdapterPosition(n - 1)!!.itemView)!!)
        val notNow = d.app.getString(R.string.rating_dialog_negative)
        // The rating dialog can appear in front of the question; each pass of the wait dismisses
        // it when shown, and the wait ends only once letters are visible and the keyboard has been
        // laid out.
        d.until("question $n") {
            if (d.onScreen("AlertDialogFragment") && d.findText(notNow) != null) d.clickText(notNow) // the rate-us dialog
            d.onScreen("QuestionFragment") && keys.isNotEmpty() && keyboard.width > 0
        }
    }

    /**
     * Null while any screen other than a QuestionFragment is shown, so the wait below keeps
     * polling through the transition.
     */
    private fun shownId() = (d.screen() as? QuestionFragment)?.let { QuestionFragmentArgs.fromBundle(it.requireArguments()).questionArgs.questionId }

    /**
     * Depth-first search: v itself if it has a click listener, otherwise the first child subtree
     * that yields one, or null.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** Touches the free letter block showing each letter in turn. */
    private fun type(word: String) = word.forEach { c ->
        val key = keys.first { it.letter == c.toString() }
        // The touch point is the block's centre, built from its left edge and viewYStart, and is
        // sent to the keyboard layout, which then routes it to the block under it.
        val x = key.left + key.width / 2f
        val y = key.viewYStart + key.height / 2f
        // A DOWN then an UP at the same point make one tap; keys.first above throws when no free
        // block shows the letter.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // The app handles the tap before the next letter is looked up, because keys is recomputed
        // on each read.
        d.idle()
    }

    @Test
    fun typingTheAnswerSolvesPaysAndShowsTheNext() {
        d.startAtMainMenu()
        openFromGrid(1)
        // Read once the question is open, so only the solve payment is counted: 100 before means
        // 120 after.
        val coins = game.getCoins()
        type("CAT")
        d.until("the solved question") { d.activity.findViewById<View>(R.id.cv_next_question).isShown }
        assertEquals(QuestionModel.STATUS_SOLVED, saved(1).status)
        assertEquals(coins + 20, game.getCoins())
        d.click(d.activity.findViewById(R.id.cv_next_question))
        d.until("the next question") { shownId() == 2 && keys.isNotEmpty() }
    }

    @Test
    fun aHintTakesItsPriceAndChangesTheBoardButNotWithoutTheCoins() {
        d.startAtMainMenu()
        openFromGrid(2)
        val coins = game.getCoins()
        val free = keys.size
        // Opens the hints dialog and picks the reveal-one-letter hint.
        chooseHint()
        d.until("the revealed letter") { d.onScreen("QuestionFragment") && keys.size == free - 1 }
        assertEquals(coins - EHint.REVEAL_ONE_LETTER.rewardAmount, game.getCoins())
        // With 10 coins the test expects a refusal, so coins and the board must stay as they were.
        game.setCoins(10)
        chooseHint()
        d.until("the no-coins dialog") { d.findText(d.app.getString(R.string.free_coins_dialog_title)) != null }
        assertEquals(10, game.getCoins())
        assertEquals(free - 1, keys.size)
    }

    private fun chooseHint() {
        d.click(d.activity.findViewById(R.id.cv_hints))
        val reveal = d.app.getString(R.string.reveal_one_letter_hint)
        d.until("the hints dialog") { d.onScreen("ChooseHintDialogFragment") && d.findText(reveal) != null }
        d.clickText(reveal)
    }

    @Test
    fun theLevelsLastQuestionPaysTheLevelRewardAndQueuesItsDialog() {
        d.startAtMainMenu()
        // Questions 1 and 2 are solved first so that question 3 is the level's last.
        openFromGrid(1); type("CAT")
        d.until("solved") { d.activity.findViewById<View>(R.id.cv_next_question).isShown }
        openFromGrid(2); type("DOG")
        d.until("solved") { d.activity.findViewById<View>(R.id.cv_next_question).isShown }
        openFromGrid(3)
        val coins = game.getCoins()
        val levels = shared.levelDao
        type("LION")
        // A longer 20,000 ms wait covers the chain of reward steps before the dialog appears.
        d.until("the level finished dialog", 20_000) { d.onScreen("EventDialogFragment") }
        assertTrue(d.texts().containsAll(listOf(d.app.getString(R.string.level_finished_dialog_message, 1), "+80")))
        assertEquals(coins + 20 + 80 + 200, game.getCoins()) // the 3rd solve also unlocks Flags (+200)
        assertTrue(runBlocking { levels.getLevel(game.getDbTypeCode(), 1, 1)!!.isFinished })
    }
}
