/*
 * Rebuilds the retry dialog's three navigation arguments from a Bundle. Each key must be present,
 * or the read fails.
 */
package app.levels

import android.os.Bundle
import androidx.navigation.NavArgs

data class LevelMcRetryDialogFragmentArgs(
    val timeInMills:Long,
    val topicId:Int,
    val levelNum:Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LevelMcRetryDialogFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(LevelMcRetryDialogFragmentArgs::class.java.classLoader)
            val timeInMills : Long
            // There is no default value: a missing key throws IllegalArgumentException. A key that
            // is present is read as a Long.
            if (bundle.containsKey("timeInMills")) {
                timeInMills = bundle.getLong("timeInMills")
            } else {
                throw IllegalArgumentException("Required argument \"timeInMills\" is missing and does not have an android:defaultValue")
            }
            val topicId : Int
            // Like the other two keys, topicId is required. Reading stops at the first key that is
            // missing.
            if (bundle.containsKey("topicId")) {
                topicId = bundle.getInt("topicId")
            } else {
                throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
            }
            val levelNum : Int
            if (bundle.containsKey("levelNum")) {
                levelNum = bundle.getInt("levelNum")
            } else {
                throw IllegalArgumentException("Required argument \"levelNum\" is missing and does not have an android:defaultValue")
            }
            // The values reach the constructor in the same order as the data class fields.
            return LevelMcRetryDialogFragmentArgs(timeInMills, topicId, levelNum)
        }
    }
}
