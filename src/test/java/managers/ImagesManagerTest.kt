/*
 * Checks two AppModule-built paths on top of one shared Managers set. Entering a topic that has
 * one image question must leave exactly one PNG in the image disk cache. The games feed, fetched
 * through the Retrofit API, must carry the expected ids and package name.
 */
package managers

import android.app.Application
import android.os.Looper
import app.marketdata.MarketRepository
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.TopicModel
import com.pribevel.di.AppModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.RemoteResult
import java.io.File

/** Images and the games feed come from the local stand-in server that ServerUrls names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagesManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Defaults are loaded and the scope drained before setDbTypeCode, so coroutines started by
     * initDefaults finish first; setDbTypeCode also builds the lazy gameManager.
     */
    private val m = Managers(app).apply {
        remoteConfig.initDefaults()
        scope.awaitIdle()
        gameManager.setDbTypeCode("en")
    }

    @Test
    fun enteringATopicPreloadsItsImagesFromTheServer() {
        val db = AppModule.provideDatabase(app)
        runBlocking {
            db.topicDao().insertTopics(arrayListOf(TopicModel("en", 1, folder = "animals")))
            db.questionDao().insertQuestions(arrayListOf(
                QuestionModel("en", 1, levelNum = 1, topicId = 1, folder = "animals", image = "q1.png", zoomPoint = PointModel(0f, 0f))
            ))
        }
        val images = AppModule.provideDataRepository(app, m.scope, db, m.utils, m.analytics, m.gameManager)
        images.onEnteredTopicForFirstTime(1)
        // Drains only coroutines of m.scope; the cached file can appear later, so the loop below
        // polls for it.
        m.scope.awaitIdle()

        // Glide keeps what it downloaded in its disk cache ("<key>.0" files beside the journal).
        val cache = File(app.cacheDir, "image_manager_disk_cache")
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper on each 20 ms pass so main-thread callbacks
        // run; on timeout the size check below fails instead of hanging.
        while (cache.listFiles().orEmpty().none { it.name.endsWith(".0") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val cached = cache.listFiles().orEmpty().filter { it.name.endsWith(".0") }
        assertEquals(1, cached.size)
        // A PNG file starts with byte 0x89 followed by the ASCII letters PNG at offsets 1 to 3.
        assertTrue("a PNG", cached[0].readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
        db.close()
    }

    @Test
    fun gamesFeedArrivesThroughRetrofit() = runBlocking {
        val client = AppModule.provideOkHttpClient(AppModule.provideHttpLoggingInterceptor(), AppModule.provideTimeHeaderInterceptor())
        val api = AppModule.providePribevelApi(client, m.gameManager)
        val result = MarketRepository(app, api, m.gameManager).getGames().first()
        // A non-Success result makes this cast throw and fail the test; ourGames is keyed both by
        // language ("en") and by game id.
        val games = (result as RemoteResult.Success).data!!.ourGames!!
        assertEquals(listOf("zoom_quiz", "logo_quiz"), games.getValue("en").supportedGamesIds)
        assertEquals("com.pribevel.zoomquiz", games.getValue("zoom_quiz").android.packageName)
    }
}
