/*
 * Rebuilds the four arguments of the finish screen from a Bundle, using the same keys that the
 * finish action in QuestionFtdFragmentDirections writes. Every key is required. fromBundle reads
 * questionArgs, solvingTime and the two flags in turn, and throws IllegalArgumentException at the
 * first one that is missing. Nothing falls back to a default.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

/**
 * No property has a default value, so both the constructor and fromBundle need all four values.
 */
data class QuestionFtdFinishFragmentArgs(
    val questionArgs : QuestionArgs,
    val solvingTime : Long,
    val isLastQuestionInLevelOrAllSolved : Boolean,
    val shouldShowBonusAdButton : Boolean
) : NavArgs {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionFtdFinishFragmentArgs {
            // Set first so the Parcelable or Serializable QuestionArgs is unmarshalled with this
            // app's class loader.
            bundle.classLoader =
                    QuestionFtdFinishFragmentArgs::class.java.classLoader
            val __questionArgs : QuestionArgs?
            if (bundle.containsKey("questionArgs")) {
                if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(QuestionArgs::class.java))
                            {
                                __questionArgs = bundle.get("questionArgs") as QuestionArgs?
                            } else {
                                throw UnsupportedOperationException(QuestionArgs::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum.")
                            }
                // A present key holding null fails here, after the type check has passed.
                if (__questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            // containsKey is checked because getLong returns 0 for an absent key, which would look
            // the same as a real solving time of 0.
            val __solvingTime : Long
            if (bundle.containsKey("solvingTime")) {
                __solvingTime = bundle.getLong("solvingTime")
            } else {
                throw IllegalArgumentException("Required argument \"solvingTime\" is missing and does not have an android:defaultValue")
            }
            val __isLastQuestionInLevelOrAllSolved : Boolean
            // For the same reason: getBoolean yields false for a missing key, so absence is
            // rejected explicitly instead of being read as false.
            if (bundle.containsKey("isLastQuestionInLevelOrAllSolved")) {
                __isLastQuestionInLevelOrAllSolved =
                        bundle.getBoolean("isLastQuestionInLevelOrAllSolved")
            } else {
                throw IllegalArgumentException("Required argument \"isLastQuestionInLevelOrAllSolved\" is missing and does not have an android:defaultValue")
            }
            val __shouldShowBonusAdButton : Boolean
            // This flag is also strictly required, even though a missing value could otherwise
            // pass silently as false.
            if (bundle.containsKey("shouldShowBonusAdButton")) {
                __shouldShowBonusAdButton = bundle.getBoolean("shouldShowBonusAdButton")
            } else {
                throw IllegalArgumentException("Required argument \"shouldShowBonusAdButton\" is missing and does not have an android:defaultValue")
            }
            // The order must match the constructor: questionArgs, solvingTime, then the two
            // Booleans. The two Booleans have the same type, so swapping them would compile
            // without error.
            return QuestionFtdFinishFragmentArgs(__questionArgs, __solvingTime, __isLastQuestionInLevelOrAllSolved, __shouldShowBonusAdButton)
        }
    }
}
