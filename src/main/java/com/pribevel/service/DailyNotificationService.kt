/*
 * Runs a short-lived foreground service that picks a random question for the current database
 * code, turns its image into a bitmap and posts a high-priority notification showing it, then
 * stops itself. onStartCommand reschedules the next daily run, arms a 15-second timeout and runs
 * generation on the IO dispatcher. Most outcomes (posting, empty data, failed downloads, a tap
 * question) end in killService, and the timeout kills the service if generation has not finished
 * by then. Shared state is the timeout job, the latest Glide request, and the companion flag
 * serviceRunning, which keeps startIfInBackground from starting a second instance.
 */
package com.pribevel.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.pribevel.activities.MainActivity
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.db.models.TopicModel
import com.pribevel.enums.EGameType
import com.pribevel.enums.ENotificationType
import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ETopicType
import com.pribevel.superquizmc.R
import com.pribevel.utils.BackgroundListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.data.AnalyticsLogger
import app.helpers.BitmapUtils
import app.helpers.NotificationChannels
import app.util.DbTypeManager
import app.data.GameManager
import app.data.PrefsManager
import app.data.SystemUtils
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.random.Random
import utils.Logger

@AndroidEntryPoint
class DailyNotificationService : BaseService() {

    @Inject
    lateinit var settingsManager: PrefsManager

    @Inject
    lateinit var dataSyncManager: GameManager

    @Inject
    lateinit var pribevelDb: PribevelDatabase

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    @Inject
    lateinit var utilsManager: SystemUtils

    /**
     * The watchdog started by startServiceTimeout; it is replaced on each start command and
     * cancelled by killService.
     */
    private var timeoutJob: Job? = null
    /**
     * The most recent Glide download, kept so killService can clear it; each getBitmapFromUrl call
     * overwrites it, so only the last request is cleared.
     */
    private var futureTarget: FutureTarget<Bitmap>? = null

    /**
     * Re-read from getDbTypeCode on every access and passed as the locale key of the question
     * query.
     */
    private val baseUrl: String get() = dataSyncManager.getDbTypeCode()

    override fun onCreate() {
        super.onCreate()
        // A service started with startForegroundService must call startForeground soon after
        // starting, so the placeholder notification is posted at creation.
        startForegroundNotification()
        serviceRunning = true
    }

    companion object {

        /**
         * Static, so it is shared by every instance; it is true from onCreate until killService or
         * onDestroy resets it.
         */
        private var serviceRunning = false

        fun isServiceRunning(): Boolean {
            return serviceRunning
        }

        fun startIfInBackground(context: Context){

            Logger.log("DailyNotification-> isAppInBackground: ${BackgroundListener.isInBackground()}, isServiceRunning: ${isServiceRunning()} ")

            // Both checks must pass: while the app is in front, or while an instance is still
            // alive, the call only logs.
            if (BackgroundListener.isInBackground() && !isServiceRunning()) {
               Logger.log("DailyNotification-> APP IN BACKGROUND!")
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, DailyNotificationService::class.java)
                )

            } else {
               Logger.log("DailyNotification-> APP IN FRONT!")
            }

        }
    }

    override fun onDestroy() {
       Logger.log("DailyNotification-> onDestroy")
        killService()
        serviceRunning = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
       Logger.log("DailyNotification -> onStartCommand")

        startForegroundNotification()
        // The next run is booked before any generation work, so the schedule continues even if
        // this run fails or times out.
        utilsManager.scheduleDailyNotification()
        startServiceTimeout()
        // Generation runs on IO because the database query and the blocking Glide get() must stay
        // off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                generateDailyNotification()
            } catch (ex: Exception) {
                // killService cancels the scope with this message
                if ((ex.message ?: "") == "cancellationTimeOut") {
                    killService()
                    Logger.log("DailyNotification-> SCOPE TIMEOUT EXCEPTION", true)
                } else {
                   Logger.logException(
                        ex,
                        "DailyNotification-> daily notification service: TRY/CATCH ERROR - ${ex.message}"
                    )
                    killService()
                }
            }
        }
        // The system will not recreate the service after it is killed; the next run comes only
        // from the schedule.
        return START_NOT_STICKY
    }


    private fun startForegroundNotification() {
        NotificationChannels.createChannel(applicationContext)
        val notificationTitle = this@DailyNotificationService.getString(R.string.app_name)
        // 1875 is the id of the foreground notification
        startForeground(
            1875,
            NotificationChannels.createForegroundNotification(
                this,
                notificationTitle,
                summary = ""
            )
                .build()
        )
    }

    /**
     * Cancels any earlier watchdog first so repeated start commands leave one timer; after 15000
     * ms it calls killService.
     */
    private fun startServiceTimeout() {
        timeoutJob?.cancel()
        timeoutJob = lifecycleScope.launch {
            delay(15000L)
            doAfterTimeOutCompleted()
        }
    }

    private fun doAfterTimeOutCompleted() {
        Logger.log("DailyNotification-> doAfterTimeOutCompleted", true)
        killService()
    }

    /**
     * Picks a random question from the list for the current code, loads its topic by topicId, then
     * chooses an image path: FTD topics merge two downloaded images, and other topics branch on
     * the question's image type.
     */
    private suspend fun generateDailyNotification() {
       Logger.log("DailyNotification-> generateDailyNotification-> starting point")

        val titlesDao = pribevelDb.questionDao()
        val questionsDao = pribevelDb.topicDao()

        val titlesList: List<QuestionModel>? = titlesDao.getQuestionsByLocale(baseUrl)


        // No questions for this code means no notification; the service stops at once.
        if (titlesList.isNullOrEmpty()) {
            Logger.log("DailyNotification-> generateDailyNotification-> DATA IS EMPTY")
            cancelNotification()
            return
        }

        val randomQuestion = titlesList.random()

        Logger.log("DailyNotification-> generateDailyNotification-> randomQuestion: $randomQuestion")

        val topic: TopicModel? = questionsDao.getTopic(randomQuestion.topicId, dataSyncManager.getDbTypeCode())

        Logger.log("DailyNotification-> generateDailyNotification-> topic: $topic")

        if (topic == null) {
            cancelNotification()
            return
        }

        val originalUrl = dataSyncManager.getQuestionImageUrl(
            randomQuestion.folder,
            randomQuestion.image
        )

        // FTD: the merged original and edited images are shown; if the merge returns null or the
        // edited download fails, the original is shown alone, and if the original fails nothing is
        // posted.
        if (topic.topicType == ETopicType.TYPE_FTD) {
            Logger.log("DailyNotification-> generateDailyNotification-> ETopicType.TYPE_FTD")

            val editedUrl = dataSyncManager.getEditedQuestionImagePath(
                randomQuestion.folder,
                randomQuestion.image
            )

            val originalBitmap = getBitmapFromUrl(originalUrl)
            val editedBitmap = getBitmapFromUrl(editedUrl)

            if (editedBitmap != null && originalBitmap != null) {

                val finalBitmap =
                    BitmapUtils.mergeBitmaps(originalBitmap, editedBitmap)
                if (finalBitmap == null) {
                    showNotification(originalBitmap)
                } else {
                    showNotification(finalBitmap)
                }
            } else if (originalBitmap != null) {
                showNotification(originalBitmap)
            } else {
                cancelNotification()
            }

        } else {

            when (randomQuestion.questionImageType) {
                EQuestionImageType.TYPE_NORMAL -> {
                    val originalBitmap = getBitmapFromUrl(originalUrl)
                    if (originalBitmap != null) {
                        val finalBitmap: Bitmap? = BitmapUtils.processBitmap(originalBitmap, -1)
                        if (finalBitmap != null)
                            showNotification(finalBitmap)

                    } else {
                        cancelNotification()
                    }
                }

                EQuestionImageType.TYPE_ZOOM -> {
                    val originalBitmap = getBitmapFromUrl(originalUrl)
                    // A missing bitmap or one with zero width cannot be cropped, so the run ends
                    // without a notification.
                    if (originalBitmap == null || originalBitmap.width <= 0) {
                        cancelNotification()
                    } else {

                        val originalWidth = originalBitmap.width
                        val originalHeight = originalBitmap.height

                        val zoomX = randomQuestion.zoomPoint.x
                        val zoomSize = randomQuestion.zoomPoint.imageSize
                        val zoomY = randomQuestion.zoomPoint.y
                        val zoomHeight = randomQuestion.zoomPoint.imageSize

                        // The crop box must fit inside the image: with x=100, y=50 and
                        // imageSize=200 on a 400x300 image, 100+200=300 ≤ 400 and 50+200=250 ≤
                        // 300, so it crops; with y=150, 150+200=350 > 300, so the run is
                        // cancelled.
                        val zoomXNorm = if (zoomX + zoomSize > originalWidth) {
                            cancelNotification()
                            return
                        } else {
                            zoomX.toInt()
                        }
                        val zoomYNorm = if (zoomY + zoomHeight > originalHeight) {
                            cancelNotification()
                            return
                        } else {
                            zoomY.toInt()
                        }

                        // The crop is square, with imageSize used for both width and height.
                        val croppedBmp = Bitmap.createBitmap(
                            originalBitmap,
                            zoomXNorm, zoomYNorm,
                            zoomSize.toInt(), zoomHeight.toInt()
                        )
                        showNotification(croppedBmp)

                    }
                }

                EQuestionImageType.TYPE_EMOJI -> {

                    // No download here; the bitmap is drawn from the question text.
                    val bitmap = BitmapUtils.createEmojiBitmap(randomQuestion.questionTxt)
                    if (bitmap != null) {
                        showNotification(bitmap)
                    } else {
                        cancelNotification()
                    }
                }

                EQuestionImageType.TYPE_TAP -> {
                    // Tap questions never produce a notification; the service simply stops.
                    killService()
                }

                else -> {
                }
            }
        }
    }


    /**
     * Returns null without network access, after stopping the service.
     */
    private fun getBitmapFromUrl(url: String): Bitmap? {

        if (!utilsManager.hasNetworkConnection()) {
            Logger.log("DailyNotification-> getBitmapFromUrl-> NO INTERNET!", true)
            cancelNotification()
            return null
        }

        // Stored in the field before waiting so killService can clear the request if it runs
        // first.
        futureTarget = Glide.with(this)
            .asBitmap()
            .load(url)
            .submit()

        try {
            // get() blocks until Glide finishes; any failure, interruption or cancellation is
            // logged and turns into a null result.
            return futureTarget?.get()
        } catch (ex: Exception) {
            Logger.log("DailyNotification-> getBitmapFromUrl-> futureTarget ERROR: ${ex.message}", true)
        }

        return null
    }


    /**
     * Matches the current quiz type by id against the listed types; any other type yields an empty
     * title.
     */
    private fun getNotificationTitle(context: Context): String {
        val gType: EGameType = DbTypeManager.getQuizType()

        return when {

            gType.id == EGameType.ZOOM_QUIZ.id -> {
                context.getString(R.string.daily_notification_zoomquiz_title)
            }

            gType.id == EGameType.CELEB_QUIZ.id
                    || gType.id == EGameType.CELEB_QUIZ_MC.id -> {
                context.getString(R.string.daily_notification_celebquiz_title)
            }

            gType.id == EGameType.LOGO_QUIZ_MC.id
                    || gType.id == EGameType.LOGO_QUIZ.id
                    || gType.id == EGameType.LOGO_QUIZ_TAP_MC.id -> {
                context.getString(R.string.daily_notification_logoquiz_title)
            }

            gType.id == EGameType.EMOJI_QUIZ.id -> {
                context.getString(R.string.daily_notification_emojiquiz_title)
            }

            gType.id == EGameType.FOUR_PICS_QUIZ.id -> {
                context.getString(R.string.daily_notification_fourpicsquiz_title)
            }

            gType.id == EGameType.SUPER_QUIZ.id || gType.id == EGameType.PICS_QUIZ.id -> {
                context.getString(R.string.daily_notification_superquizmc_title)
            }

            gType.id == EGameType.DIFFERENCES_QUIZ.id || gType.id == EGameType.DIFFERENCES_QUIZ2.id -> {
                context.getString(R.string.daily_notification_differencequiz_title)
            }

            else -> {
                return ""
            }

        }

    }

    /**
     * Tears everything down in order: watchdog, pending Glide request, coroutine scope (which also
     * stops a running generation), foreground state, the service itself, the placeholder
     * notification, and finally the running flag. It can run more than once in one pass, for
     * example from getBitmapFromUrl and again from its caller.
     */
    private fun killService() {
       Logger.log("DailyNotification-> killService")

        startForegroundNotification()
        timeoutJob?.cancel()

        if (futureTarget != null) {
            Glide.with(this).clear(futureTarget as FutureTarget<*>)
        }

        lifecycleScope.cancel(CancellationException("cancellationTimeOut"))
        stopForeground(true)
        stopSelf()

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Also removes the placeholder foreground notification by its id.
        notificationManager.cancel(1875)

        serviceRunning = false
    }


    private fun showNotification(notificationBitmap: Bitmap) {

        // FLAG_IMMUTABLE is available from API 23 (M); older versions get only
        // FLAG_UPDATE_CURRENT.
        val flag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        NotificationChannels.createChannel(applicationContext)
        val notificationTitle: String = getNotificationTitle(this)

        val builder = NotificationCompat.Builder(
            this@DailyNotificationService,
            "pribevel_channel"
        )

        builder.setContentTitle(notificationTitle)
        builder.setContentText(getString(R.string.daily_notification_drag_down))

        builder.setLargeIcon(notificationBitmap)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setAutoCancel(true)
        builder.setStyle(
            NotificationCompat.BigPictureStyle()
                .bigPicture(notificationBitmap)
                .setSummaryText(getString(R.string.daily_notification_click_here))
                .bigLargeIcon(null as Bitmap?)
        )
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        builder.setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val intent = Intent(this, MainActivity::class.java)
        // The extra tells MainActivity that it was opened from the daily notification.
        intent.putExtra("type", ENotificationType.DAILY.value)
        val pIntent = PendingIntent.getActivity(
            applicationContext,
            Random.nextInt(),
            intent, flag
        )

        builder.setContentIntent(pIntent)
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the current time truncated to Int, so successive daily notifications normally
        // do not replace each other.
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
        analyticsEventsManager.logNotifications("daily_notification_question_appeared")

        // One notification per run: after posting and logging analytics, the service stops.
        killService()
    }

    /**
     * Ends the run without posting anything; the placeholder notification is removed by
     * killService.
     */
    private fun cancelNotification() {
        killService()
    }


}
