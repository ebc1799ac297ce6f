/*
 * Plays the launcher start end to end: choosing a language and pressing Confirm, the relaunch, the
 * splash download into Room, then a second start and a language change from the menu. Data checks
 * read Room directly once the main menu shows. They go through a database handle that is built
 * lazily and closed after each test.
 */
package jobs

import app.data.GameManager
import com.pribevel.app.MyApplication
import com.pribevel.di.AppModule
import com.pribevel.superquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The first start from the launcher (language choice, splash download into Room) and the starts after it. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    private val d = AppDriver()
    private val gm: GameManager get() = (d.app as MyApplication).dataSyncManager
    /**
     * Built on first use. The teardown's close builds it even in a test that never reads it.
     */
    private val db by lazy { AppModule.provideDatabase(d.app) }
    private val dao get() = db.questionDao()

    @After
    fun close() = db.close()

    @Test
    fun freshInstallDownloadsTheChosenDatabaseAndReachesTheMainMenu() {
        d.online().start()
        d.until("the language list") { d.texts().containsAll(listOf("English", "French")) }
        d.clickText("French")
        d.clickText(d.app.getString(R.string.confirm))
        d.followRelaunch().waitMainMenu()
        assertEquals("fr", gm.getDbTypeCode())
        // Version 1 of the fr data is recorded once the download finishes.
        assertEquals(1, gm.getDbTypeVersion("fr"))
        // the screen's injected fields are the singletons of the application's component
        assertTrue((d.screen() as com.pribevel.fragments.BaseFragment<*>).purchaseManager === (d.app as MyApplication).purchaseManager)
        runBlocking {
            assertTrue(dao.countByLocale("fr")!! > 0)
            // The en count may come back null, which is read as 0.
            assertEquals(0, dao.countByLocale("en") ?: 0)
            assertTrue(db.topicDao().getTopicsByLocale("fr")!!.isNotEmpty())
        }
        // the first levels' images are prefetched from the local image server into Glide's disk cache
        d.until("the images prefetched") { File(d.app.cacheDir, "image_manager_disk_cache").list()!!.any { it.endsWith(".0") } }
    }

    @Test
    fun secondStartWithTheSameDataVersionDownloadsNothing() {
        d.startAtMainMenu()
        val q = runBlocking { dao.getQuestionsByLocale("en").first() }
        q.questionTxt = "kept locally"
        runBlocking { dao.updateQuestion(q) }
        // Destroys the activity so the next start runs again in the same process with the same
        // stored data.
        d.controller.pause().stop().destroy()
        d.start().waitMainMenu()
        val again = runBlocking { dao.getQuestion("en", q.topicId, q.levelNum, q.questionId)!! }
        // The local edit survives, so the second start did not reload questions for the same data
        // version.
        assertEquals("kept locally", again.questionTxt)
    }

    @Test
    fun offlineStartShowsTheRetryDialogAndRetryGoesOn() {
        // Offline from the start. After the relaunch the download cannot run, and the retry dialog
        // must show.
        d.online(false).start()
        d.until("the language list") { d.findText("English") != null }
        d.clickText(d.app.getString(R.string.confirm))
        d.followRelaunch()
        val retry = d.app.getString(R.string.app_need_internet_connection_on_first_launch_dialog_neutral)
        d.until("the retry dialog") { d.findText(retry) != null }
        assertTrue(d.texts().contains(d.app.getString(R.string.app_need_internet_connection_on_first_launch_dialog_message)))
        // Going online before pressing retry lets the download finish.
        d.online().clickText(retry)
        d.waitMainMenu()
        assertTrue(runBlocking { dao.hasQuestions() })
    }

    @Test
    fun languageChangeFromTheMainMenuLoadsThatDatabase() {
        d.startAtMainMenu()
        d.clickText(d.app.getString(R.string.change_language))
        d.until("the language dialog") { d.onScreen("ChangeDbTypeDialogFragment") && d.findText("French") != null }
        d.clickText("French")
        d.followRelaunch().waitMainMenu()
        assertEquals("fr", gm.getDbTypeCode())
        // Both locales stay in Room, so the fr download adds to the en rows rather than replacing
        // them.
        assertTrue(runBlocking { dao.countByLocale("fr")!! > 0 && dao.countByLocale("en")!! > 0 })
    }
}
