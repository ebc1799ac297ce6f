/*
 * Covers the app's work away from its screens: the alarms scheduled on boot, the daily reminder
 * notification, and the service that moves legacy Realm progress into Room. Robolectric records
 * alarms and requested services instead of firing or running them. The tests read those records,
 * build the requested service from its recorded intent, and drive create and startCommand
 * themselves. AppDriver supplies the application and the waits that run the main looper.
 */
package jobs

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.util.TimeFormatter
import com.pribevel.app.MyApplication
import com.pribevel.database.Question
import com.pribevel.database.Topic
import com.pribevel.db.models.PointModel
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.TopicModel
import com.pribevel.receiver.DailyNotificationReceiver
import com.pribevel.receiver.ReturnNotificationReceiver
import com.pribevel.service.DailyNotificationService
import com.pribevel.service.MigrationDbService
import com.pribevel.superquizmc.R
import data.with
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val d = AppDriver()
    private val app = d.app as MyApplication
    /**
     * A getter, so each read sees every alarm scheduled up to that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * single fails if the receiver has no alarm or has more than one.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.single { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    /** The service the app asked to start, which Robolectric records instead of running. */
    private fun startedService(service: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == service.name }

    @Test
    fun bootReceiverSchedulesTheDailyAndReturnAlarms() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        d.idle()
        val daily = Calendar.getInstance().apply { timeInMillis = alarmFor(DailyNotificationReceiver::class.java).triggerAtTime }
        // The daily alarm must fall at 18 o'clock local time within the next 24 hours. The return
        // alarm is measured after it was scheduled, so it must lie between 71 and 72 hours ahead.
        assertEquals(18, daily.get(Calendar.HOUR_OF_DAY))
        assertTrue(daily.timeInMillis - System.currentTimeMillis() in 0..24 * 3_600_000L)
        val inReturn = alarmFor(ReturnNotificationReceiver::class.java).triggerAtTime - System.currentTimeMillis()
        assertTrue(inReturn in 71 * 3_600_000L..72 * 3_600_000L)
    }

    @Test
    fun dailyReceiverPostsTheReminderOnItsChannel() {
        // en matches the topic and question rows inserted for the service below.
        app.dataSyncManager.setDbTypeCode("en")
        DailyNotificationReceiver().onReceive(app, Intent())
        // The receiver only records a request to start the service. The test builds the service
        // from that intent and calls create, so its database exists before the rows are added and
        // before startCommand runs.
        val controller = Robolectric.buildService(DailyNotificationService::class.java, startedService(DailyNotificationService::class.java)).create()
        runBlocking {
            val db = controller.get().pribevelDb
            db.topicDao().insertTopic(TopicModel("en", 1, "Animals", "animals"))
            db.questionDao().insertQuestions(arrayListOf(QuestionModel("en", 3, 1, 1, "animals", answerTxt = "LION",
                questionTxt = "\uD83E\uDD81", imageType = QuestionModel.IMAGE_TYPE_EMOJI, zoomPoint = PointModel(0f, 0f))))
        }
        // The wait below runs the looper until the service's work has posted on the channel.
        controller.startCommand(0, 1)
        d.until("daily notification") { shadowOf(notifications).allNotifications.any { it.channelId == "pribevel_channel" } }
        val posted = shadowOf(notifications).allNotifications.single { it.channelId == "pribevel_channel" }
        assertTrue(notifications.getNotificationChannel(posted.channelId) != null)
        assertEquals(app.getString(R.string.daily_notification_superquizmc_title), shadowOf(posted).contentTitle)
        assertEquals(app.getString(R.string.daily_notification_drag_down), shadowOf(posted).contentText)
        // The notification's tap intent must carry the extra type set to daily.
        assertEquals("daily", shadowOf(posted.contentIntent).savedIntent.getStringExtra("type"))
        // Afterwards a daily alarm must still be scheduled.
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.component?.className == DailyNotificationReceiver::class.java.name })
    }

    @Test
    fun migrationServiceMovesSolvedRealmQuestionsIntoRoom() {
        // The legacy data sits under the en config: question 1 of topic 1, solved in 40 seconds,
        // and topic 2, unlocked.
        val config = TimeFormatter.determinedRealmConfig("en").build()
        Realm.getInstance(config).apply {
            copyToRealm(Question().with("id" to 1, "topicId" to 1, "status" to QuestionModel.STATUS_SOLVED, "timeSolvedInSecs" to 40L))
            copyToRealm(Topic().with("id" to 2, "unlocked" to true))
            close()
        }
        // With this flag set, reaching the main menu is expected to request MigrationDbService,
        // which the next lines build and start.
        app.preferencesManager.setShouldUseRealm(true)
        app.dataSyncManager.setDbTypeCode("en")
        d.online().start().waitMainMenu()
        val controller = Robolectric.buildService(MigrationDbService::class.java, startedService(MigrationDbService::class.java)).create().startCommand(0, 1)
        val db = controller.get().pribevelDb
        // Waits on the service's running flag because the migration finishes in the background.
        d.until("migration") { !MigrationDbService.isRunning() }
        runBlocking {
            val q = db.questionDao().getQuestion("en", 1, 1, 1)!!
            assertEquals(QuestionModel.STATUS_SOLVED, q.status)
            assertEquals(40L, q.solvingTime)
            // Question 2 was never in Realm, so it must not come out solved.
            assertFalse(db.questionDao().getQuestion("en", 1, 1, 2)!!.status == QuestionModel.STATUS_SOLVED)
            // A topic unlocked in Realm comes out purchased in Room.
            assertTrue(db.topicDao().getTopic(2, "en")!!.isPurchased)
        }
        // After migrating, the en Realm is emptied and the flag is cleared.
        assertTrue(Realm.getInstance(config).isEmpty)
        assertFalse(app.preferencesManager.shouldUseRealm())
    }
}
