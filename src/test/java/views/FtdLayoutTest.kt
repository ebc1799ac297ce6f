/*
 * Binds a question with two differences to the find-the-differences layout at 600 by 1300. Both
 * images get a 1200 px bitmap, shown at half size, and the test taps the original image. The
 * callback methods serve as labels. onHintClicked logs a found difference, onPauseClicked a tap on
 * one already found, and onSkipClicked a miss.
 */
package views

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.binding.FragmentQuestionFtdBinding
import com.pribevel.activities.MainActivity
import com.pribevel.customViews.FtdLayout
import com.pribevel.customViews.HintRevealView
import com.pribevel.customViews.zoomableMirrorImage.ZoomableMirrorLayout
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.superquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timing.TapTimer

/** The find-the-differences board of fragment_question_ftd: hits, misses and the revealed difference. */
@RunWith(RobolectricTestRunner::class)
class FtdLayoutTest {

    @Test
    fun tapsFindDifferencesOrCostALife() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val ftd = FragmentQuestionFtdBinding.inflate(LayoutInflater.from(activity), null, false).ftdLayout
        // Differences in the 1200-unit reference; both images are 1200 px, shown at half size.
        val question = QuestionModel(zoomPoint = PointModel("0,0,200"), ftdPoints = listOf(PointModel("500,500,200"), PointModel("0,0,100")))
        val events = mutableListOf<String>()
        ftd.bind(question, false, object : FtdLayout.FtdLayoutCallback {
            override fun onHintClicked() { events += "found" }
            override fun onSkipClicked() { events += "miss" }
            override fun onPauseClicked() { events += "again" }
            override fun onRevealClicked() { events += "reload" }
        })
        ftd.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1300, View.MeasureSpec.EXACTLY))
        ftd.layout(0, 0, 600, 1300)
        val original = ftd.findViewById<ZoomableMirrorLayout>(R.id.iv_original)!!
        val image = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888)
        for (id in listOf(R.id.iv_original, R.id.iv_edited)) {
            ftd.findViewById<ZoomableMirrorLayout>(id)!!.zoomableMirrorImage.setImageBitmap(image)
            ftd.onImageLoaded(id, image)
        }
        fun tap(x: Float, y: Float) {
            // Reset before every tap so the time of the previous tap has no effect on this one.
            TapTimer.lastTapTime = -1000
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                original.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            }
        }

        // At half size (300, 300) is (600, 600) in the reference: the centre of the 200-unit box
        // that starts at (500, 500).
        tap(300f, 300f)
        tap(300f, 300f)
        // (50, 500) is (100, 1000) in the reference, outside both boxes, so it is a miss.
        tap(50f, 500f)
        assertEquals(listOf("found", "again", "miss"), events)
        assertTrue(question.ftdPoints[0].isFound)

        // Only the second difference is still unfound, so revealing it completes the question and
        // adds one HintRevealView child.
        ftd.revealOneDifference()
        assertEquals("found", events.last())
        assertTrue(question.isFoundAllFtdPoints)
        assertEquals(1, (0 until ftd.childCount).count { ftd.getChildAt(it) is HintRevealView })
    }
}
