/*
 * Wraps Android system services: memory and network checks, detection of the Firebase Test Lab
 * environment, launching a support email, and scheduling two broadcast alarms for notification
 * receivers. Each method fetches its service from the stored Context when called and keeps no
 * state. The two scheduling methods follow the same steps: build an immutable PendingIntent for a
 * receiver, cancel any alarm already set for it, then set one wake-up alarm that may fire in idle
 * mode. Failures in the email launch and in scheduling are caught and logged rather than thrown.
 */
package app.data

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.pribevel.receiver.DailyNotificationReceiver
import com.pribevel.receiver.ReturnNotificationReceiver
import androidx.core.app.AlarmManagerCompat
import utils.Logger
import java.util.Calendar
import java.util.Random

class SystemUtils(private val context: Context, analyticsEventsManager: AnalyticsLogger) {

    /**
     * True when the system reports that it is low on memory.
     */
    fun isLowMemory(): Boolean = getMemoryInfo().lowMemory

    private fun getMemoryInfo(): ActivityManager.MemoryInfo {
        val memMngr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        // Fills the passed object in place, so a fresh MemoryInfo on each call gives a current
        // snapshot.
        memMngr.getMemoryInfo(memInfo)
        return memInfo
    }

    fun isFirebaseTestLab(): Boolean {
        // A missing setting means false, and only the exact string "true" counts as Test Lab.
        val testLabSetting = Settings.System.getString(context.contentResolver, "firebase.test.lab")
            ?: return false
        return "true" == testLabSetting
    }

    fun hasNetworkConnection(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 29 the deprecated active-network check decides; from API 29 on, every known
        // network is scanned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // check for connectivity by NetworkInfo
            @Suppress("DEPRECATION") val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        } else {// check for connectivity by NetworkCapabilities
            // Returns true if any network advertises internet capability, which does not show that
            // the connection is validated. For example, Wi-Fi without the capability plus cellular
            // with it gives true.
            val allNetworks = connectivityManager.allNetworks
            return if (allNetworks.isNotEmpty()) {
                var isConnection = false
                allNetworks.forEach { network ->
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    // Null capabilities, as for a network that has gone away, count as no
                    // internet.
                    if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                        isConnection = true
                    }
                }
                isConnection
            } else {
                false
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits handlers to email apps. NEW_TASK is needed because
     * the Context may not be an Activity. If no app can handle the intent, startActivity throws
     * and the failure is logged.
     */
    fun sendSupportEmail() {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("office@studio.example"))
            putExtra(Intent.EXTRA_SUBJECT, "WRITE US")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            context.startActivity(emailIntent)
        } catch (ex: Exception) {
            Logger.bugLog(
                exception = ex,
                msg = this::class.java.simpleName + "-> openEmailAppWithWithdrawRequest: Failure"
            )
        }
    }

    fun scheduleDailyNotification() {
        try {
            // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT
            // alone.
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, DailyNotificationReceiver::class.java)
            // Request code 100 identifies this alarm's PendingIntent, which lets the cancel below
            // remove an earlier alarm. It must differ from the 101 used for the return
            // notification.
            val pendingIntent =
                PendingIntent.getBroadcast(context, 100, intent, flags)
            // Cancel any existing pending intent
            alarmManager.cancel(pendingIntent)

            // Current time plus one minute
            val currentTime = Calendar.getInstance()
            // Adds one minute of margin, so a target less than a minute away counts as passed.
            // Example: at 18:30, a random minute of 45 gives 18:45 today, while a random minute of
            // 20 moves the alarm to 18:20 tomorrow.
            currentTime.add(Calendar.MINUTE, 1)
            val targetTime = Calendar.getInstance()
            // Set the target time to 18:00
            targetTime.set(Calendar.HOUR_OF_DAY, 18)
            // Each user receives the notification at a random minute from 0 to 59.
            targetTime.set(Calendar.MINUTE, Random().nextInt(60))
            targetTime.set(Calendar.SECOND, 0)
            // If the target time has already passed, set the alarm for the next day
            if (currentTime.after(targetTime)) {
                targetTime.add(Calendar.DAY_OF_MONTH, 1)
            }
            // Sets a one-shot alarm, not a repeating one; a new alarm is set only when this method
            // is called again.
            AlarmManagerCompat.setAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                targetTime.timeInMillis,
                pendingIntent
            )
        } catch (ex: Exception) {
            // Errors are only logged, so callers cannot tell whether an alarm was set.
            Logger.log(
                msg = "${this::class.java.simpleName}-> scheduleDailyNotification-> ERROR: ${ex.message}",
                showLog = true
            )
        }
    }

    fun scheduleReturnNotification() {
        try {
            val flags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ReturnNotificationReceiver::class.java)
            // Request code 101 keeps this alarm separate from the daily one. Each call replaces
            // the pending alarm, so the countdown restarts from the latest call.
            val pendingIntent =
                PendingIntent.getBroadcast(context, 101, intent, flags)
            // Cancel any existing pending intent
            alarmManager.cancel(pendingIntent)

            // Calculate the trigger time (72 hours from now)
            val delay = System.currentTimeMillis() + (72 * 3_600_000)
            // delay is an absolute timestamp, not a duration: now plus 72 × 3,600,000 =
            // 259,200,000 ms. That product fits in Int before it is added to the Long time.
            Logger.log(msg = "Utils-> scheduleReturnNotification-> current time:${System.currentTimeMillis()}, delay: $delay")

            // Schedule the alarm
            AlarmManagerCompat.setAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                delay,
                pendingIntent
            )
        } catch (ex: Exception) {
            // Uses the same log-and-continue handling as the daily alarm.
            Logger.log(
                msg = "Utils-> scheduleReturnNotification-> ERROR: ${ex.message}",
                showLog = true
            )
        }
    }
}
