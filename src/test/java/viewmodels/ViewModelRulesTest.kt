/*
 * Drives the game's rules end to end through each view model, on the real managers and a fresh
 * in-memory Room database, and checks the events emitted, the coin balance and the stored rows.
 * setUp builds the managers, sets the data code to "en" and the coins to 500, and opens the
 * database. seed fills it with three topics, seven levels and thirteen questions. The events
 * helper drains a view model's flow while pumping the Robolectric main looper. Tests that reseed
 * first close the database and open a new one, because seed inserts fixed ids.
 */
package viewmodels

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.util.TimeFormatter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pribevel.activities.MainActivityViewModel
import com.pribevel.activities.MainActivityViewModel.MainEvent
import com.pribevel.activities.MainActivityViewModel.StartDestination
import com.pribevel.activities.MainSharedViewModel
import com.pribevel.activities.MainSharedViewModel.SharedEvent
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.TopicModel
import com.pribevel.di.AppModule
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragmentViewModel
import com.pribevel.enums.EDbType
import com.pribevel.enums.EHint
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.ChooseDbTypeFragmentViewModel
import com.pribevel.fragments.SplashFragment.NavigationStep
import com.pribevel.fragments.SplashFragmentViewModel
import com.pribevel.fragments.SplashFragmentViewModel.SplashState
import com.pribevel.fragments.levels.LevelsMcViewModel
import com.pribevel.fragments.levels.LevelsViewModel
import com.pribevel.fragments.questions.QuestionViewModel
import com.pribevel.fragments.topics.TopicsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import managers.Managers
import models.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The game's rules through the view models, on the real managers (as AppModule builds them) and an in-memory Room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewModelRulesTest {

    private lateinit var m: Managers
    private lateinit var db: PribevelDatabase
    /**
     * A getter rather than a stored value, so it always reads the gameManager of the managers
     * built in the current setUp.
     */
    private val gm get() = m.gameManager
    /**
     * Lazy, so it is built on first use, after setUp has assigned m; touching ads builds sound
     * first, because ads takes it as an argument.
     */
    private val sound by lazy { AppModule.provideSoundManager(m.app, m.scope, gm) }
    private val ads by lazy { AppModule.provideAdsManager(m.app, m.scope, m.analytics, gm, sound, m.utils) }

    @Before
    fun setUp() {
        m = Managers(RuntimeEnvironment.getApplication())
        // Remote config defaults are registered before any view model reads them; the returned
        // task is not awaited.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(m.remoteConfig.defaults)
        gm.setDbTypeCode("en")
        // Every coin assertion below counts from this 500, e.g. 500 + 80 = 580 after a finished
        // level.
        gm.setCoins(500)
        db = newDb()
    }

    /**
     * Each call returns a new empty database; main-thread queries are allowed because seed and the
     * assertions call the DAOs directly on the test thread.
     */
    private fun newDb() = Room.inMemoryDatabaseBuilder(m.app, PribevelDatabase::class.java).allowMainThreadQueries().build()

    /**
     * A new repository on each call, bound to whatever db currently holds, so it stays correct
     * after a test swaps the database.
     */
    private fun images() = AppModule.provideDataRepository(m.app, m.scope, db, m.utils, m.analytics, gm)

    /** Collects the first [n] events while the main looper runs (viewModelScope lives on it). */
    private fun <T> Flow<T>.events(n: Int): List<T> {
        val out = mutableListOf<T>()
        // The Unconfined dispatcher starts collecting right away on this thread, and take(n) lets
        // the job finish once n items have arrived.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { this@events.take(n).toList(out) }
        val end = System.currentTimeMillis() + 15_000
        // Each pass advances the main looper's clock by 100 ms, so viewModelScope work and its
        // delays run, and the short sleep lets other threads progress; the loop gives up after 15
        // s of wall time.
        while (job.isActive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // Cancelling stops a collector that is still waiting, and the size assertion then fails
        // the test on a missing event instead of letting it hang.
        job.cancel()
        assertEquals("events received", n, out.size)
        return out
    }

    private fun question(topicId: Int, level: Int, id: Int, solved: Boolean = false) = QuestionModel(
        questionLocale = "en", questionId = id, levelNum = level, topicId = topicId, answerTxt = "CAT",
        status = if (solved) QuestionModel.STATUS_SOLVED else QuestionModel.STATUS_CLEAN, zoomPoint = PointModel("10,20,300")
    )

    /**
     * A tried value above zero marks the level as tried once, at that time; until is the
     * questionsUntilLevel threshold and total defaults to two questions.
     */
    private fun level(topicId: Int, num: Int, until: Int, total: Int = 2, score: Int = 0, tried: Long = 0) = LevelModel(
        levelLocale = "en", topicId = topicId, levelNum = num, score = score, tryCount = if (tried > 0) 1 else 0,
        lastTimeTried = tried, questionsUntilLevel = until, totalNumberOfQuestions = total
    )

    /** Topic 1 (normal): levels 1-3 of two questions; topic 2 opens after 6 solved; topic 3 is multiple choice. */
    private fun seed(solvedInTopic1: Int = 0, mcScore: Int = 0, mcTried: Long = 0) = runBlocking {
        db.topicDao().insertTopics(arrayListOf(
            TopicModel(topicLocale = "en", topicId = 1, title = "Animals", type = TopicModel.TYPE_NORMAL),
            TopicModel(topicLocale = "en", topicId = 2, title = "Cities", type = TopicModel.TYPE_NORMAL, minSolvedToOpen = 6),
            TopicModel(topicLocale = "en", topicId = 3, title = "Quiz", type = TopicModel.TYPE_MC)
        ))
        // Topic 1 levels need 0, 2 and 4 questions; topic 2 has a single one-question level; only
        // topic 3 level 1 carries the MC score and try time.
        db.levelDao().insertLevels(arrayListOf(
            level(1, 1, 0), level(1, 2, 2), level(1, 3, 4), level(2, 1, 0, total = 1),
            level(3, 1, 0, score = mcScore, tried = mcTried), level(3, 2, 2), level(3, 3, 4)
        ))
        // Ids 1-6 go to topic 1 at level (id+1)/2, so 1-2 are level 1, 3-4 level 2 and 5-6 level
        // 3, and the first solvedInTopic1 of them are solved. Id 7 is topic 2. Ids 8-13 go to
        // topic 3 at level (id-6)/2, e.g. 8 and 9 give 1 and 12 and 13 give 3.
        db.questionDao().insertQuestions(ArrayList((1..6).map { question(1, (it + 1) / 2, it, solved = it <= solvedInTopic1) } +
                question(2, 1, 7) + (8..13).map { question(3, (it - 6) / 2, it) }))
    }

    /**
     * The view models read their arguments from the "questionArgs" key; level and questionId
     * default to -1.
     */
    private fun args(topicId: Int, type: ETopicType, level: Int = -1, questionId: Int = -1) =
        SavedStateHandle(mapOf("questionArgs" to QuestionArgs(topicId, type, "T", level, 2, questionId, 1)))

    @Test
    fun levelsOpenAfterEnoughSolvedQuestionsAndLockedOnesOfferTheUnlockPrice() {
        seed(solvedInTopic1 = 0)
        val vm = LevelsViewModel(db, args(1, ETopicType.TYPE_NORMAL), gm, sound, m.analytics)
        vm.loadLevels()
        val rows = (vm.eventFlow.events(1).single() as LevelsViewModel.ViewEvent.NotifyRecycler).data
        assertTrue(rows[0] is ListItem.OpenListItem && rows[1] is ListItem.OpenListItem)
        // Level 3 needs 80% of the 2 questions of level 2 solved: one more question.
        assertEquals(1, (rows[2] as ListItem.LockListItem).item.questionsLeftToSolveToUnlock)
        // The real levels are followed by one trailing "soon" row.
        assertTrue(rows.last() is ListItem.SoonListItem)

        // Tapping the locked level is expected to emit the unlock dialog with the price string and
        // level number 3.
        vm.onLockedLevelClicked((rows[2] as ListItem.LockListItem).item.levelModel)
        assertEquals(LevelsViewModel.ViewEvent.ShowUnlockLevelDialog("0.99$", 3), vm.eventFlow.events(1).single())

        // After one solved question, the one-question gap counted above is closed and level 3
        // opens.
        db.close(); db = newDb(); seed(solvedInTopic1 = 1)
        val again = LevelsViewModel(db, args(1, ETopicType.TYPE_NORMAL), gm, sound, m.analytics)
        again.loadLevels()
        val open = (again.eventFlow.events(1).single() as LevelsViewModel.ViewEvent.NotifyRecycler).data
        assertTrue(open[2] is ListItem.OpenListItem)
    }

    @Test
    fun topicsLockedBelowTheirThresholdShowWhatIsLeftAndThePrice() {
        // Two of topic 1's six questions are solved, so topic 2, which needs 6, has 6 - 2 = 4
        // left.
        seed(solvedInTopic1 = 2)
        val vm = TopicsViewModel(db, m.analytics, gm, sound, images())
        vm.init()
        val rows = (vm.eventFlow.events(1).single() as TopicsViewModel.TopicsViewModelAction.AfterInit).data
        val open = (rows[0] as ListItem.TopicOpen).item
        assertEquals(2, open.totalSolvedQuestions)
        assertEquals(6, open.totalQuestions)
        val locked = (rows[1] as ListItem.TopicLock).item
        assertEquals(4, locked.questionsToOpen)
        assertEquals("2.49$", locked.priceToUnlock)
        assertTrue(rows.last() is ListItem.SoonTopic)
    }

    @Test
    fun finishingALevelPays80AndQueuesItsDialog() {
        // Both level 1 questions are solved, so reporting level 1 finishes it: 500 + 80 = 580
        // coins, and the stored level is marked finished.
        seed(solvedInTopic1 = 2)
        val vm = MainSharedViewModel(m.analytics, gm, db, images())
        vm.onNormalQuestionSolved(1, 1)
        assertEquals(SharedEvent.AddLevelFinishDialog(1, 1), vm.sharedEvents.events(1).single())
        assertEquals(580, gm.getCoins())
        assertTrue(runBlocking { db.levelDao().getLevel("en", 1, 1)!!.isFinished })
    }

    @Test
    fun finishingATopicPays200AndUnlocksTheNextTopicFor200() {
        // All six are solved, so level 3 completes topic 1, and reaching the threshold of 6
        // unlocks topic 2: 500 + 200 + 200 = 900, with the finish dialog queued before the unlock
        // dialog.
        seed(solvedInTopic1 = 6)
        val vm = MainSharedViewModel(m.analytics, gm, db, images())
        vm.onNormalQuestionSolved(1, 3)
        val events = vm.sharedEvents.events(2)
        assertEquals(SharedEvent.AddTopicFinishDialog("Animals"), events[0])
        assertEquals(SharedEvent.AddTopicUnlockDialog("Cities"), events[1])
        assertEquals(900, gm.getCoins())
    }

    @Test
    fun finishingAnMcLevelAgainDoesNotUnlockAnUnlockedTopicTwice() {
        seed(solvedInTopic1 = 6)
        val vm = MainSharedViewModel(m.analytics, gm, db, images())
        // Topic 1 already has the 6 solved questions that topic 2 needs, so the first MC finish
        // unlocks it: 500 + 200 = 700.
        vm.onLevelMcFinished(3, 1, false)
        assertEquals(SharedEvent.AddTopicUnlockDialog("Cities"), vm.sharedEvents.events(3)[0])
        assertEquals(700, gm.getCoins())

        // Repeating the same finish starts with OnQuestionSolved instead of a second unlock, and
        // the balance stays at 700.
        vm.onLevelMcFinished(3, 1, false)
        assertTrue(vm.sharedEvents.events(2)[0] is SharedEvent.OnQuestionSolved)
        assertEquals(700, gm.getCoins())
    }

    @Test
    fun eventDialogsAreShownOneByOneAndTheWelcomeCoinsAreCreditedOnce() {
        val vm = MainActivityViewModel(gm, sound, SavedStateHandle(), ads, m.utils, m.analytics, db)
        val dialog = com.pribevel.dataClasses.EventDialogData(com.pribevel.enums.EEventDialogType.LEVEL_FINISH, "t", "m", 0, 80)
        vm.addEventDialog(dialog)
        // The queued dialog is emitted unchanged as ShowEventDialog.
        vm.processEventDialogs(true)
        assertEquals(MainEvent.ShowEventDialog(dialog), vm.eventFlow.events(1).single())

        gm.setShouldShowWelcome(true)
        // Claiming twice emits a single RewardClaimed and lands at 1500, so the welcome credit of
        // 1000 is applied only once.
        vm.claimPendingCoins()
        vm.claimPendingCoins()
        assertEquals(MainEvent.RewardClaimed, vm.eventFlow.events(1).single())
        assertEquals(1500, gm.getCoins())
    }

    @Test
    fun firstRunStartsOnTheLanguageChoiceAndTheChoiceIsSaved() {
        // With the code cleared, init is expected to route to the language choice rather than the
        // splash.
        gm.setDbTypeCode("")
        val main = MainActivityViewModel(gm, sound, SavedStateHandle(), ads, m.utils, m.analytics, db)
        main.init()
        val start = main.eventFlow.events(1).single() as MainEvent.NavigateToStartDestination
        assertEquals(StartDestination.CHOOSE_DB_TYPE, start.startDestination)

        val choose = ChooseDbTypeFragmentViewModel(m.app, gm, db)
        choose.selectDbType(EDbType.FR)
        // Selecting alone changes nothing stored; confirming emits FR's language code and saves
        // "fr".
        choose.confirmSelection()
        assertEquals(ChooseDbTypeFragmentViewModel.Event.UpdateLanguage(EDbType.FR.languageCode), choose.eventFlow.events(1).single())
        assertEquals("fr", gm.getDbTypeCode())

        // A fresh view model built after the choice starts on the splash.
        val next = MainActivityViewModel(gm, sound, SavedStateHandle(), ads, m.utils, m.analytics, db)
        next.init()
        assertEquals(StartDestination.SPLASH, (next.eventFlow.events(1).single() as MainEvent.NavigateToStartDestination).startDestination)
    }

    @Test
    fun changingToWorldwideAppliesTheDeviceLanguage() {
        val vm = ChangeDbTypeDialogFragmentViewModel(gm, db)
        // WORLDWIDE is expected to emit the device's language from TimeFormatter instead of a
        // fixed code.
        vm.selectDbType(EDbType.WORLDWIDE)
        assertEquals(ChangeDbTypeDialogFragmentViewModel.UiEvent.UpdateLanguage(TimeFormatter.getSystemLanguage()), vm.events.events(1).single())
    }

    @Test
    fun mcLevelsOpenByScoreAndATriedLevelWaitsBeforeARetry() {
        // Level 1 of the MC topic gets score 1 and a try time of now.
        seed(mcScore = 1, mcTried = System.currentTimeMillis())
        val vm = LevelsMcViewModel(gm, m.analytics, sound, db, args(3, ETopicType.TYPE_MC))
        vm.init()
        val init = vm.uiStates.events(1).single() as LevelsMcViewModel.UiState.InitComplete
        // Level 3 needs 80% of level 2's two questions: a topic score of 1 opens it.
        assertTrue(init.data[2] is ListItem.McOpenListItem)
        assertEquals(5L, init.waitingTimeBetweenLevels)

        // Level 1 was tried just now, so tapping it asks for a retry; the 290 000 to 300 000 ms
        // range leaves slack for the time that has passed since seeding.
        vm.onLevelTapped((init.data[0] as ListItem.McOpenListItem).item.levelModel)
        val retry = vm.uiStates.events(1).single() as LevelsMcViewModel.UiState.ShowRetryDialog
        assertTrue(retry.timeRemaining in 290_000L..300_000L)

        // With score 0, the locked level 3 still needs a score of 1.
        db.close(); db = newDb(); seed(mcScore = 0)
        val locked = LevelsMcViewModel(gm, m.analytics, sound, db, args(3, ETopicType.TYPE_MC))
        locked.init()
        val rows = (locked.uiStates.events(1).single() as LevelsMcViewModel.UiState.InitComplete).data
        assertEquals(1, (rows[2] as ListItem.McLockListItem).item.scoreToUnlock)

        // Built directly rather than read back: with both questions right (score 2), tapping goes
        // straight to the game data even though the level was just tried.
        val perfect = level(3, 1, 0, score = 2, tried = System.currentTimeMillis())
        locked.onLevelTapped(perfect)
        assertTrue(locked.uiStates.events(1).single() is LevelsMcViewModel.UiState.InitGameData)
    }

    @Test
    fun hintsCostTheirPriceAndNeedEnoughCoins() {
        seed()
        val vm = QuestionViewModel(m.analytics, gm, sound, db, args(1, ETopicType.TYPE_NORMAL, level = 1, questionId = 1))
        vm.init()
        // Drains the three events that init emits, so the hint calls below start from a settled
        // question.
        vm.events.events(3)
        vm.onHintClicked(EHint.REVEAL_ONE_LETTER)
        // Revealing a letter costs 40 (500 to 460), removing letters costs 120 (to 340) and
        // zooming out costs 100 (to 240).
        assertEquals(460, gm.getCoins())
        vm.onHintClicked(EHint.REMOVE_UNNECESSARY_LETTERS)
        assertEquals(340, gm.getCoins())
        vm.onHintClicked(EHint.IMAGE_ZOOM_OUT)
        assertEquals(240, gm.getCoins())
        // Revealing the answer is asserted to leave 240 untouched, which is the not-enough-coins
        // case.
        vm.onHintClicked(EHint.REVEAL_ANSWER)
        assertEquals(240, gm.getCoins())
    }

    /**
     * Builds a new splash view model on the current db, with a new progress manager each time.
     */
    private fun splash() = SplashFragmentViewModel(db, m.utils, m.prefs, gm, m.remoteConfig, m.dataStore, ads, AppModule.provideProgressManager(m.prefs, gm), m.analytics, images())

    private fun onlineWithNoData() {
        val cm = m.app.getSystemService(ConnectivityManager::class.java)
        // The active network gets the INTERNET capability so the splash treats the device as
        // online.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // Version 0 for "en" stands for no downloaded data; the download test expects it to become
        // 1.
        gm.setDbTypeVersion("en", 0)
    }

    @Test
    fun splashWithoutNetworkOrDataAsksForTheNetwork() {
        // With no network and no data, the splash is expected to stay Idle.
        shadowOf(m.app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        gm.setDbTypeVersion("en", 0)
        assertEquals(SplashState.Idle, splash().navigationFlow.events(1).single())
    }

    @Test
    fun aStalledSplashDownloadTimesOutAfterThirtySeconds() {
        onlineWithNoData()
        // The download stalls on saving: this thread holds the database until the test ends.
        val sqlite = db.openHelper.writableDatabase
        // The transaction is started on the test thread before the splash is built, so its save
        // blocks and Timeout comes out after enough looper time.
        sqlite.beginTransaction()
        try {
            assertEquals(SplashState.Timeout, splash().navigationFlow.events(1).single())
        } finally {
            // Ending without setTransactionSuccessful rolls back and releases the database.
            sqlite.endTransaction()
        }
    }

    @Test
    fun splashDownloadsTheQuestionsOfANewDataVersionThenGoesOn() {
        onlineWithNoData()
        // Online with no data, the splash downloads, moves on to MAIN, raises the "en" version to
        // 1 and leaves questions stored.
        val state = splash().navigationFlow.events(1).single() as SplashState.NavigateForward
        assertEquals(NavigationStep.MAIN, state.navigateTo)
        assertEquals(1, gm.getDbTypeVersion("en"))
        assertTrue(runBlocking { db.questionDao().hasQuestions() })
    }
}
