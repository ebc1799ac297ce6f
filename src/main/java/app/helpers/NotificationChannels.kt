/*
 * Registers the app's notification channels and builds the notification for a foreground service.
 * On API 26 and up, createChannel must run before any notification is posted, since that builder
 * targets the "service_channel" id registered there. Below API 26 no channels exist, and the
 * builder's priority decides how the notification is shown.
 */
package app.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pribevel.superquizmc.R

object NotificationChannels {
    fun createForegroundNotification(context: Context, title: String, summary: String): NotificationCompat.Builder {
        // "service_channel" must match the id created in createChannel. On API 26+, a
        // notification posted to a channel that doesn't exist isn't shown.
        return NotificationCompat.Builder(context, "service_channel").apply {
            setContentTitle(title)
            setContentText(summary)
            setSmallIcon(R.mipmap.ic_launcher)
            // Ongoing with no auto-cancel keeps the notification in the shade until the service
            // removes it.
            setAutoCancel(false)
            setOngoing(true)
            // Priority applies only below API 26; from 26 on, the channel's importance is used
            // instead.
            priority = NotificationCompat.PRIORITY_MIN
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }
    }

    fun createChannel(context: Context) {
        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)

            val channel = NotificationChannel(
                "pribevel_channel",
                context.getString(R.string.pribevel_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
                // The pattern alternates wait and vibrate times in milliseconds, starting with a
                // 250 ms wait.
                vibrationPattern = longArrayOf(250, 320, 150, 300)
                enableVibration(true)
            }
            // Creating a channel whose id already exists doesn't reapply its sound or vibration
            // settings, so edits here only reach installs where the channel is new.
            notificationManager.createNotificationChannel(channel)

            val serviceChannel = NotificationChannel(
                "service_channel",
                context.getString(R.string.pribevel_channel_service),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // Passing null leaves this channel with no sound.
                setSound(null, null)
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(serviceChannel)

            val uploadingChannel = NotificationChannel(
                "uploading_channel",
                context.getString(R.string.pribevel_channel_uploading),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                setSound(null, null)
                setShowBadge(false)
                enableLights(false)
                // A single zero entry gives a pattern with no vibration, in line with
                // enableVibration(false).
                vibrationPattern = longArrayOf(0)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(uploadingChannel)
        }
    }
}
