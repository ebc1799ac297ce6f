package com.pribevel.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.data.AnalyticsLogger
import app.data.SystemUtils
import app.helpers.NotificationChannels
import com.pribevel.activities.MainActivity
import com.pribevel.enums.ENotificationType
import com.pribevel.superquizmc.R
import com.pribevel.utils.BackgroundListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import utils.Logger

/**
 * Foreground service that ReturnNotificationReceiver starts when the return alarm fires: posts the
 * return reminder, books the next one and stops.
 */
@AndroidEntryPoint
class ReturnNotificationService : BaseService() {

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    @Inject
    lateinit var utilsManager: SystemUtils

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        serviceRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.log("ReturnNotification-> onStartCommand")
        startForegroundNotification()
        utilsManager.scheduleReturnNotification()
        showNotification()
        stopForeground(true)
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        serviceRunning = false
        super.onDestroy()
    }

    private fun startForegroundNotification() {
        NotificationChannels.createChannel(applicationContext)
        startForeground(
            NOTIFICATION_ID,
            NotificationChannels.createForegroundNotification(this, getString(R.string.app_name), "").build()
        )
    }

    private fun showNotification() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("type", ENotificationType.RETURN.value)
        val pIntent = PendingIntent.getActivity(
            applicationContext, Random.nextInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, "pribevel_channel")
            .setContentTitle(getString(R.string.return_notification_title))
            .setContentText(getString(R.string.return_notification_message))
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pIntent)
            .build()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(System.currentTimeMillis().toInt(), notification)
        analyticsEventsManager.logNotifications("return_notification_appeared")
    }

    companion object {
        private const val NOTIFICATION_ID = 1876

        private var serviceRunning = false

        fun startIfInBackground(context: Context) {
            Logger.log("ReturnNotification-> isAppInBackground: ${BackgroundListener.isInBackground()}, isServiceRunning: $serviceRunning")
            if (BackgroundListener.isInBackground() && !serviceRunning) {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, ReturnNotificationService::class.java)
                )
            }
        }
    }
}
