/*
 * Inflates the question image and lays it out at 600 by 600 for two question types. For a scratch
 * question, its TapsCanvasView and the game state behind it (coins, premium) decide whether each
 * tap is free, paid or refused. For a zoom question, the ZoomLayout's zoom and its zoomOut target
 * are checked against the zoom point.
 */
package views

import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.binding.FragmentQuestionBinding
import com.pribevel.activities.MainActivity
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.customViews.TapsCanvasView
import com.pribevel.customViews.ZoomLayout
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.ETopicType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The question image of fragment_question: the tap question's free and paid taps, the zoom question's zoom point. */
@RunWith(RobolectricTestRunner::class)
class QuestionImageTest {
    private lateinit var image: QuestionImageLayout

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        image = FragmentQuestionBinding.inflate(LayoutInflater.from(activity), null, false).questionImage
    }

    private fun layOut(view: View, size: Int) {
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, size, size)
    }

    @Test
    fun fourFreeTapsThenFortyCoinsEachUnlessPremium() {
        // The scratch type is what gives the layout the single TapsCanvasView found among its
        // children below.
        val question = QuestionModel(imageType = QuestionModel.IMAGE_TYPE_SCRATCH, zoomPoint = PointModel("0,0,200"))
        val events = mutableListOf<String>()
        image.setQuestion(question, QuestionImageLayout.ImagePlace.QUESTION, Color.BLUE, ETopicType.TYPE_NORMAL,
            object : TapsCanvasView.TapListener {
                override fun onPointAdded(nPoints: Int) { events += "free$nPoints" }
                override fun onCoinsSpent() { events += "paid" }
                override fun onNotEnoughCoins() { events += "noCoins" }
            })
        layOut(image, 600)
        val taps = (0 until image.childCount).map { image.getChildAt(it) }.filterIsInstance<TapsCanvasView>().single()
        val game = taps.dataSyncManager
        fun tap(n: Int) {
            taps.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f * n, 100f, 0))
            // idleFor advances the looper clock by 400 ms and runs whatever became due in that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }

        // 39 coins is one short of the 40 a paid tap needs, so after four free taps the fifth is
        // refused and adds no point.
        game.setCoins(39)
        for (n in 1..5) tap(n)
        assertEquals(listOf("free1", "free2", "free3", "free4", "noCoins"), events)
        assertEquals(4, question.tapPoints.size)

        game.setCoins(40)
        // Exactly 40 coins is enough: the tap is paid for and adds the fifth point.
        tap(6)
        assertEquals("paid", events.last())
        assertEquals(5, question.tapPoints.size)

        game.setCoins(0)
        // With premium and no coins, a tap still adds a point and raises no event, so events stays
        // at six.
        game.setPremium(true)
        tap(7)
        assertEquals(6, question.tapPoints.size)
        assertEquals(6, events.size)
    }

    @Test
    fun zoomQuestionZoomsToItsZoomPoint() {
        // Zoom point (300, 400) of size 200 in the 1200-unit reference: centre (400, 500), scale 1200 / 200.
        val question = QuestionModel(imageType = QuestionModel.IMAGE_TYPE_ZOOM, zoomPoint = PointModel("300,400,200"))
        image.setQuestion(question, QuestionImageLayout.ImagePlace.QUESTION, Color.BLUE, ETopicType.TYPE_NORMAL)
        layOut(image, 600)
        val zoom = (0 until image.childCount).map { image.getChildAt(it) }.filterIsInstance<ZoomLayout>().single()
        assertEquals(6f, zoom.zoom, 0.001f)

        var target = Triple(0f, 0f, 0f)
        zoom.listener = object : ZoomLayout.ZoomListener {
            override fun onZoomTargetChanged(zoom: Float, x: Float, y: Float) { target = Triple(zoom, x, y) }
            override fun onZoomChanged(zoom: Float, x: Float, y: Float) {}
        }
        question.isZoomOutHintUsed = true
        image.zoomOut()
        // 4.2 is 0.7 of the starting zoom of 6. (200, 250) is the zoom point's centre (400, 500)
        // scaled from the 1200-unit reference to the 600 px view.
        assertEquals(4.2f, target.first, 0.001f)
        assertEquals(200f, target.second, 0.001f)
        assertEquals(250f, target.third, 0.001f)
    }
}
