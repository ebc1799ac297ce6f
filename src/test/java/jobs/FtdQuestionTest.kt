/*
 * Plays question 1 of topic 3, level 1, a find-the-differences question, through the UI. It goes
 * from the menu through topics and levels to the question grid, waits for both images, then taps
 * the original image. Taps are given in the question's 1200-unit reference, scaled to the
 * drawable's intrinsic width and mapped through the shared zoom matrix to view coordinates. The
 * question row is re-read from the DAO on each access, so checks see the progress the screens
 * stored.
 */
package jobs

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.question.navigation.QuestionFtdFragmentArgs
import com.pribevel.app.MyApplication
import com.pribevel.customViews.FtdHeart
import com.pribevel.customViews.zoomableMirrorImage.ZoomableMirrorLayout
import com.pribevel.db.models.QuestionModel
import com.pribevel.activities.MainSharedViewModel
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zoom.ZoomStateHolder
import java.time.Duration

/** Find the differences, Differences level 1 question 1 (three differences, five lives), played from the level's grid. */
@RunWith(RobolectricTestRunner::class)
class FtdQuestionTest {
    private val d = AppDriver()
    private val game get() = (d.app as MyApplication).dataSyncManager
    private fun view(id: Int) = d.activity.findViewById<View>(id)
    private val original get() = view(R.id.iv_original) as ZoomableMirrorLayout
    /**
     * A getter, so each read fetches the current row and sees status written by the fragment.
     */
    private val question: QuestionModel get() = ViewModelProvider(d.activity)[MainSharedViewModel::class.java].progressDao
        .let { runBlocking { it.getQuestion(game.getDbTypeCode(), 3, 1, 1)!! } }

    /**
     * Depth-first search for the first RecyclerView at or under a view.
     */
    private fun rv(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rv(g.getChildAt(it)) } }
    /**
     * Returns the view itself if it has a click listener, else searches its children depth-first.
     * The grid cell's listener may sit on a child rather than on the item view.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    private fun openQuestion(id: Int = 1) {
        // Both images must be loaded and both progress bars gone before any tap is sent.
        d.until("the question's images") { d.onScreen("QuestionFtdFragment") && original.isImageLoaded() &&
            (view(R.id.iv_edited) as ZoomableMirrorLayout).isImageLoaded() && view(R.id.pb_original_img).visibility == View.GONE &&
            view(R.id.pb_edited_img).visibility == View.GONE }
        // Confirms by its navigation arguments that the expected question opened.
        assertEquals(id, QuestionFtdFragmentArgs.fromBundle(d.screen()!!.requireArguments()).questionArgs.questionId)
    }

    /** Menu, Start, the Differences topic, Level 1, the first question of the grid. */
    private fun start() {
        game.setDbTypeCode("en")
        d.online().start()
        d.until("the main menu", 30_000) { d.onScreen("MainFragment") || d.onScreen("WelcomeDialogFragment") }
        if (d.onScreen("WelcomeDialogFragment")) d.clickText(d.app.getString(R.string.yay))
        d.until("the main menu") { d.onScreen("MainFragment") }
        d.clickText(d.app.getString(R.string.start))
        d.until("the topics") { d.onScreen("TopicsFragment") && rv(d.screen()!!.requireView())!!.childCount > 0 }
        // Scrolls the topic list to its third entry on each turn until the Differences row is laid
        // out. waitFor runs the clock so the scroll takes effect.
        d.waitFor("the Differences topic") { rv(d.screen()!!.requireView())!!.scrollToPosition(2); d.findText("Differences") != null }
        d.clickText("Differences")
        d.until("the levels") { d.findText("Level 1") != null }
        d.clickText("Level 1")
        d.until("the grid") { d.onScreen("AllQuestionsFragment") && rv(d.screen()!!.requireView())!!.findViewHolderForAdapterPosition(0) != null }
        d.click(clickable(rv(d.screen()!!.requireView())!!.findViewHolderForAdapterPosition(0)!!.itemView)!!)
        openQuestion()
    }

    /** A finger tap on the original image at (x, y) of the question's 1200-unit reference. */
    private fun tap(x: Float, y: Float) {
        // Runs the clock 300 ms before each tap so the handling of the previous tap has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // For example, with a 600-pixel-wide drawable the reference point (1150, 50) becomes (575,
        // 25) before the zoom matrix maps it to view coordinates.
        val p = floatArrayOf(x, y).map { it * original.zoomableMirrorImage.drawable.intrinsicWidth / 1200f }.toFloatArray()
        ZoomStateHolder.matrix.mapPoints(p)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A DOWN then an UP at the same point and time make one tap.
            original.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0))
        d.idle()
    }

    @Test
    fun tappingEveryDifferenceSolvesPaysAndNextOpensTheNext() {
        start()
        val coins = game.getCoins()
        val points = question.ftdPoints
        assertEquals(3, points.size)
        // Each difference is tapped at the centre of its square: its corner plus half its size on
        // each axis.
        points.forEach { tap(it.x + it.imageSize / 2, it.y + it.imageSize / 2) }
        d.until("the finish screen") { d.onScreen("QuestionFtdFinishFragment") && view(R.id.tv_timer) != null }
        // Solving the question pays 40 coins.
        assertEquals(coins + 40, game.getCoins())
        assertEquals(QuestionModel.STATUS_SOLVED, question.status)
        d.clickText(d.app.getString(R.string.next))
        openQuestion(2)
    }

    @Test
    fun missingUntilNoLivesLeftFailsAndRetryStartsAgain() {
        start()
        val heart = view(R.id.view_heart) as FtdHeart
        repeat(4) { tap(1150f, 50f) }
        // Four misses out of five lives leave one fifth of the heart, 0.2.
        assertEquals(0.2f, heart.fillProgress, 0.01f)
        // The fifth miss uses the last life and opens the fail screen.
        tap(1150f, 50f)
        d.until("the fail screen") { d.onScreen("QuestionFtdFailFragment") && d.findText(d.app.getString(R.string.retry)) != null }
        d.clickText(d.app.getString(R.string.retry))
        openQuestion()
        // Retry starts the question again with a full heart.
        assertEquals(1f, (view(R.id.view_heart) as FtdHeart).fillProgress, 0.01f)
    }
}
