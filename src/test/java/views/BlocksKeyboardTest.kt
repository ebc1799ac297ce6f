/*
 * Builds the letter keyboard for the answer CAT with a fixed pool of 8 letters, lays it out at
 * 1080 by 1080, and types by touching block centres. Results are read back from the question
 * model. lastTry holds the answer with # for empty slots and @ for a revealed letter.
 * editedRandomLetters holds the pool with # for used blocks. Counters record the callbacks.
 */
package views

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import app.binding.FragmentQuestionBinding
import com.pribevel.activities.MainActivity
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.superquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The letter keyboard of fragment_question: typing, wrong answers and the letter hints. */
@RunWith(RobolectricTestRunner::class)
class BlocksKeyboardTest {
    private lateinit var keyboard: BlocksKeyboardLayout
    /**
     * onAllSolved counts correct full answers and onAllPlaced counts full but wrong ones, as the
     * tests below expect.
     */
    private var solved = 0
    private var placed = 0
    private val callback = object : BlocksKeyboardLayout.BlocksKeyboardCallback {
        override fun onAllSolved() { solved++ }
        override fun onAllPlaced() { placed++ }
    }

    // "CAT" with a fixed pool of 8 letters: row 1 is C X A Y, row 2 is T Z Q W.
    private val question = QuestionModel(
        answerTxt = "CAT", language = QuestionModel.LANGUAGE_ENGLISH, zoomPoint = PointModel("0,0,200"),
        originalRandomLetters = "CXAYTZQW", editedRandomLetters = "CXAYTZQW"
    )

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        keyboard = FragmentQuestionBinding.inflate(LayoutInflater.from(activity), null, false).blocksKeyboard
        // The blocks are created before measure and layout, so they get positions; the 1080 passed
        // here matches the exact measure spec.
        keyboard.initWithQuestion(question, 1080, false, callback)
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        keyboard.measure(spec, spec)
        keyboard.layout(0, 0, 1080, 1080)
    }

    private val keyboardLayout: LinearLayout get() = keyboard.findViewById(R.id.keyboard_layout)!!

    /** Touches the keyboard block at this pool index, in the keyboard layout's coordinates. */
    private fun type(poolIndex: Int) {
        val view = BlocksKeyboardHelper.getKeyboardViews(keyboardLayout).single { it.position == poolIndex }
        val x = view.left + view.width / 2f
        // Touches go to keyboardLayout, so the point is taken in its coordinates: left for x and
        // viewYStart for y.
        val y = view.viewYStart + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            keyboardLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    @Test
    fun typingTheAnswerFillsTheSolutionAndReportsItSolved() {
        // Pool indexes 0 and 2 hold C and A, giving CA with the last slot empty and both pool
        // places cleared to #.
        type(0); type(2)
        assertEquals("CA#", question.lastTry)
        assertEquals("#X#YTZQW", question.editedRandomLetters)
        type(4)
        assertEquals("CAT", question.lastTry)
        assertEquals(1, solved)
        assertEquals(0, placed)
    }

    @Test
    fun aWrongFullAnswerIsReportedWrong() {
        // C, T, A uses the right letters in the wrong order, so the full answer is reported
        // through onAllPlaced, not onAllSolved.
        type(0); type(4); type(2)
        assertEquals("CTA", question.lastTry)
        assertEquals(0, solved)
        assertEquals(1, placed)
    }

    @Test
    fun revealLetterAndRemoveWrongLetters() {
        keyboard.revealLetter()
        val revealed = question.lastTry.indexOf('@')
        assertTrue(revealed >= 0)
        assertEquals(1, question.lastTry.count { it == '@' })
        val used = question.editedRandomLetters.indexOf('@')
        // Compared with originalRandomLetters because the edited pool now shows @ where the
        // revealed letter came from.
        assertEquals(question.answerTxt[revealed], question.originalRandomLetters[used])

        keyboard.removeUnnecessaryLetters()
        val left = question.editedRandomLetters.filter { it != '@' }.toList().sorted()
        // Only the answer's letters other than the revealed one may remain; revealing A, for
        // example, leaves C and T.
        val needed = question.answerTxt.filterIndexed { i, _ -> i != revealed }.toList().sorted()
        assertEquals(needed, left)
        assertFalse(question.lastTry.contains(Regex("[A-Z]")))
    }
}
