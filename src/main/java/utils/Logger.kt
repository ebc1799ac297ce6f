package utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's one logger: debug lines go to logcat (info level when showLog is set); exceptions are
 * also recorded as non-fatal reports in Crashlytics.
 */
object Logger {

    private const val TAG = "Pribevel"

    @JvmField
    val instance: Logger = this

    @JvmOverloads
    fun log(msg: String, showLog: Boolean = false) {
        Log.println(if (showLog) Log.INFO else Log.DEBUG, TAG, msg)
    }

    fun logic(msg: String) = log(msg)

    fun logException(e: Throwable, msg: String) {
        Log.e(TAG, msg, e)
        runCatching { FirebaseCrashlytics.getInstance().apply { log(msg); recordException(e) } }
    }

    fun logError(e: Throwable, msg: String) = logException(e, msg)

    fun bugLog(exception: Throwable, msg: String) = logException(exception, msg)
}
