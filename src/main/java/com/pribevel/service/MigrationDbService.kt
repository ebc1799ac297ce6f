/*
 * Copies saved progress from two Realm databases, one chosen by the current db type code and one
 * general, into the PribevelDatabase DAOs, then deletes those Realm files. onCreate opens both
 * Realms only when preferences say Realm is in use, and onStartCommand starts a timeout and
 * launches migrateDataFromRealmDb on lifecycleScope. Success, failure and timeout each finish
 * through killService. Progress is broadcast as MigrationEvent on the default EventBus. The
 * companion's isRunning flag is set in onCreate and cleared in killService, so start cannot launch
 * a second copy while one is running.
 */
package com.pribevel.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.pribevel.database.Question
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import app.database.RealmManager
import app.helpers.MigrationHelper
import app.helpers.NotificationChannels
import app.util.TimeFormatter
import helpers.KeyUtils
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.PrefsManager
import org.greenrobot.eventbus.EventBus
import utils.Logger

@AndroidEntryPoint
class MigrationDbService : BaseService() {

    /**
     * Assigned in onCreate only when Realm is configured; reading it otherwise throws
     * UninitializedPropertyAccessException, which is why killService checks hasRealmDbConfigured
     * before closing.
     */
    private lateinit var dbTypeRealm: Realm
    private lateinit var generalRealm: Realm

    @Inject
    lateinit var preferencesManager: PrefsManager

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    @Inject
    lateinit var dataSyncManager: GameManager

    @Inject
    lateinit var migrationHelper: MigrationHelper

    @Inject
    lateinit var pribevelDb: PribevelDatabase

    /**
     * Replaced on every start and cancelled in killService, so a finished migration is not
     * followed by a late timeout.
     */
    private var timeoutJob: Job? = null
    /**
     * Set in onStartCommand and used only for the total-time log at the end of the migration.
     */
    private var startTime: Long = 0

    // ---------- EventBus helper ----------
    private fun postEvent(event: MigrationEvent) {
        EventBus.getDefault().post(event)
    }

    // Notification helpers
    private fun startForegroundNotification() {
        NotificationChannels.createChannel(applicationContext)

        val notification = NotificationChannels.createForegroundNotification(
            this,
            getString(R.string.app_name),
            getString(R.string.app_name),
        )

        // A service started through startForegroundService must call startForeground soon after,
        // so onCreate calls this before anything else.
        startForeground(NOTIFICATION_ID, notification.build())
    }

    /**
     * Cancelling the earlier job first keeps repeated onStartCommand calls from stacking timers.
     * The job runs on lifecycleScope, so killService's scope cancel also stops it.
     */
    private fun startServiceTimeout() {
        timeoutJob?.cancel()
        timeoutJob = lifecycleScope.launch {
            // SERVICE_TIMEOUT_MS is 90000 ms, so the migration has 90 seconds before it is
            // abandoned.
            delay(SERVICE_TIMEOUT_MS)
            doAfterTimeOutCompleted()
        }
    }

    private fun doAfterTimeOutCompleted() {
        Logger.log("${this::class.java.simpleName}-> doAfterTimeOutCompleted", true)
        analyticsEventsManager.logEvent("migration_timeout")
        analyticsEventsManager.logMigration("timeout")
        // Cancelled is posted before teardown; killService then cancels lifecycleScope, which
        // stops the migration coroutine if it is still running.
        postEvent(MigrationEvent.Cancelled)
        killService()
    }

    private val currentDbTypeCode: String
        get() = dataSyncManager.getDbTypeCode()

    private fun hasRealmDbConfigured() = preferencesManager.shouldUseRealm()

    /**
     * Reached from onCreate, the timeout, the failure handler, the success path and onDestroy, so
     * it can run more than once for one service instance.
     */
    private fun killService() {
        Logger.log("${this::class.java.simpleName}-> killService")
        startForegroundNotification()
        timeoutJob?.cancel()
        lifecycleScope.cancel()

        // The Realms are lateinit and only assigned when this check passes in onCreate.
        if (hasRealmDbConfigured()) {
            dbTypeRealm.close()
            generalRealm.close()
        }

        migrationHelper.stop()
        migrationHelper.release()
        // Clearing the flag lets the companion's start launch the service again.
        isRunning = false

        // stopForeground(true) removes the notification; cancelling NOTIFICATION_ID afterwards
        // removes it through the NotificationManager as well.
        stopForeground(true)
        stopSelf()

        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
    }

    /**
     * Runs on the main dispatcher. It handles questions, levels and topics from dbTypeRealm, then
     * games from generalRealm, and ends with the Success event and killService.
     */
    private suspend fun migrateDataFromRealmDb() {
        Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> Start")

        val questionDao = pribevelDb.questionDao()
        val levelDao = pribevelDb.levelDao()
        val topicDao = pribevelDb.topicDao()
        val gameDao = pribevelDb.gameDao()

        if (!dbTypeRealm.isEmpty) {
            // Map Realm questions by topicId + questionId
            val realmQuestionsMap = HashMap<String, Question>()
            // When two Realm questions share a topic and id key, the later one overwrites the
            // earlier in the map.
            val realmQuestions = RealmManager.getInstance().getQuestions(dbTypeRealm)

            realmQuestions.forEach {
                val key = KeyUtils.questionKey(it.topicId, it.id)
                realmQuestionsMap[key] = it
            }

            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb: realmQuestionsCount: ${realmQuestions.size}", true)

            // Migrate questions
            val questionsToInsert = ArrayList<QuestionModel>()
            withContext(Dispatchers.IO) {
                // A non-empty cached list from migrationHelper takes priority; otherwise questions
                // are loaded for the current locale on the IO dispatcher.
                val questions = if (!migrationHelper.getCachedQuestions().isNullOrEmpty()) {
                    migrationHelper.getCachedQuestions()!!
                } else {
                    questionDao.getQuestionsByLocale(currentDbTypeCode)
                }

                questions.forEach { qm ->
                    withContext(Dispatchers.Main) {
                        val key = KeyUtils.questionKey(qm.topicId, qm.questionId)
                        val rq = realmQuestionsMap[key]
                        // Only questions with a Realm match are collected. If the database has A,
                        // B and C and Realm has A and C, only A and C are written back with Realm
                        // progress.
                        if (rq != null) {
                            qm.lastTry = rq.lastTry
                            qm.editedRandomLetters = rq.editedRandomLetters
                            qm.originalRandomLetters = rq.originalRandomLetters
                            qm.isZoomOutHintUsed = rq.isImageZoomOutHint
                            qm.isRemoveUnnecessaryLettersHintUsed = rq.isRemoveUnnecessaryLettersHint
                            qm.solvingTime = rq.timeSolvedInSecs
                            qm.status = rq.status
                            qm.migrateFtdPointsFromRealm(rq.points)
                            qm.migrateTapPointsFromRealm(rq.scratchedPoints)
                            questionsToInsert.add(qm)
                        }
                    }
                }

                // Batch insert/update questions
                withContext(Dispatchers.IO) {
                    // All matched questions are written in one batch call after the loop.
                    questionDao.insertQuestions(questionsToInsert)
                }
            }

            // Migrate levels
            val realmLevels = RealmManager.getInstance().getLevels(dbTypeRealm)
            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb: realmLevelsCount: ${realmLevels.size}", true)

            // Realm level fields map to differently named model fields: score is the topicId,
            // stars the levelNum, elapsedTime becomes lastTimeTried, bonus becomes score,
            // isUnlocked becomes isPurchased, and bestScore becomes tryCount.
            realmLevels.forEach { lvl ->
                val levelModel = levelDao.getLevel(
                    levelLocale = currentDbTypeCode,
                    topicId = lvl.score,
                    levelNum = lvl.stars
                )
                // A null from getLevel skips that level silently; no error is raised.
                if (levelModel != null) {
                    levelModel.lastTimeTried = lvl.elapsedTime
                    levelModel.score = lvl.bonus
                    levelModel.isPurchased = lvl.isUnlocked
                    levelModel.tryCount = lvl.bestScore
                    levelDao.insertLevel(levelModel)
                }
            }

            // Migrate topics
            val realmTopics = RealmManager.getInstance().getTopics(dbTypeRealm)
            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> realmTopicsCount: ${realmTopics.size}", true)

            realmTopics.forEach { topic ->
                val topicModel = topicDao.getTopic(topic.id, currentDbTypeCode)
                // Topics missing from the database are skipped, and only the unlocked flag is
                // carried over as isPurchased.
                if (topicModel != null) {
                    topicModel.isPurchased = topic.isUnlocked
                    topicDao.updateTopic(topicModel)
                }
            }

            // Delete old Realm for current dbTypeCode
            try {
                // Realm.deleteRealm fails while instances are still open, so the Realm is closed
                // first. A failure is logged with the locale code, and the migration still
                // continues.
                dbTypeRealm.close()
                Realm.deleteRealm(dbTypeRealm.configuration)
            } catch (e: Exception) {
                Logger.logException(e, "${this::class.java.simpleName}-> migrateDataFromRealmDb: Delete $currentDbTypeCode dbTypeRealm: TRY/CATCH ERROR: ${e.message}")
                analyticsEventsManager.logEvent("realm_db_delete_failed_$currentDbTypeCode")
                analyticsEventsManager.logMigration("realm_db_delete_failed_$currentDbTypeCode")
            }
        } else {
            // An empty dbTypeRealm skips questions, levels, topics and its own deletion, but games
            // below are still processed.
            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> dbTypeRealm $currentDbTypeCode is EMPTY!!", true)
        }

        // -------------------------
        // Games
        // -------------------------
        if (generalRealm.isEmpty) {
            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> generalRealm is EMPTY!!", true)
        } else {
            val realmGames = RealmManager.getInstance().getGames(generalRealm)
            Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> realmPribevelGamesCount: ${realmGames.size}", true)

            realmGames.forEach { game ->
                val g = gameDao.getGameById(game.id)
                if (g != null) {
                    // Only completed games that already exist in the database are marked rewarded;
                    // nothing is ever unmarked.
                    if (game.isCompleted) {
                        gameDao.markGameRewarded(g.id)
                    }
                }
            }

            // Delete old generalRealm
            try {
                generalRealm.close()
                Realm.deleteRealm(generalRealm.configuration)
            } catch (e: Exception) {
                Logger.logException(e, "${this::class.java.simpleName}-> Delete generalRealmDb -> TRY/CATCH ERROR: ${e.message}")
               analyticsEventsManager.logEvent("realm_general_delete_failed")
               analyticsEventsManager.logMigration("realm_general_delete_failed")
            }
        }

        // Success is posted even when either Realm deletion failed above.
        postEvent(MigrationEvent.Success)
        analyticsEventsManager.logEvent("migration_success")
        analyticsEventsManager.logMigration("success")
        val endTime = System.currentTimeMillis()
        val totalTime = endTime - startTime
        Logger.log("${this::class.java.simpleName}-> migrateDataFromRealmDb-> TOTAL TIME: $totalTime", true)
        killService()
    }

    override fun onCreate() {
        super.onCreate()
        // Foreground is entered before the Realm check, so even the early-exit path below meets
        // the foreground-service requirement.
        startForegroundNotification()
        if (!hasRealmDbConfigured()) {
            killService()
            return
        }
        // The per-type Realm configuration is chosen by the current db type code; the general
        // Realm uses the default configuration.
        dbTypeRealm = Realm.getInstance(TimeFormatter.determinedRealmConfig(currentDbTypeCode).build())
        generalRealm = Realm.getInstance(TimeFormatter.defaultRealmConfig().build())
        isRunning = true
    }

    override fun onDestroy() {
        Logger.log("${this::class.java.simpleName}-> onDestroy")
        killService()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // onCreate has already stopped the service when Realm is not configured.
        if (!hasRealmDbConfigured()) {
            // A caller waiting for a result still gets Cancelled when there is nothing to migrate.
            postEvent(MigrationEvent.Cancelled)
            return START_NOT_STICKY
        }
        startForegroundNotification()
        Logger.log("${this::class.java.simpleName}-> onStartCommand", true)
        analyticsEventsManager.logEvent("migration_started")
        analyticsEventsManager.logMigration("started")
        startTime = System.currentTimeMillis()
        startServiceTimeout()
        postEvent(MigrationEvent.Started)
        // Any Exception thrown by the migration is logged as a failure, posts Cancelled and stops
        // the service.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                migrateDataFromRealmDb()
            } catch (e: Exception) {
                Logger.logException(e, "${this::class.java.simpleName}-> migrateDataFromRealmDb: TRY/CATCH ERROR - ${e.message}")
                analyticsEventsManager.logEvent("migration_failed")
                analyticsEventsManager.logMigration("failed")
                postEvent(MigrationEvent.Cancelled)
                killService()
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted migration waits for the next start call.
        return START_NOT_STICKY
    }

    /**
     * Posted in order: Started from onStartCommand, then Success or Cancelled.
     */
    sealed class MigrationEvent {
        object Started : MigrationEvent()
        object Success : MigrationEvent()
        object Cancelled : MigrationEvent()
    }

    companion object {
        private const val NOTIFICATION_ID = 1877
        private const val SERVICE_TIMEOUT_MS = 90000L

        /**
         * Process-wide flag kept in the companion, so it outlives any single service instance.
         */
        private var isRunning = false
        fun isRunning(): Boolean = isRunning

        fun start(context: Context) {
            // While a migration is running, further start calls do nothing.
            if (isRunning()) {
                return
            }
            ContextCompat.startForegroundService(
                context,
                Intent(context, MigrationDbService::class.java)
            )
        }
    }
}
