/*
 * Rebuilds two required navigation arguments from a Bundle through the companion's fromBundle: a
 * QuestionArgs and a Boolean flag. The keys are checked in order, so a missing questionArgs is
 * reported before the flag is looked at. Any missing or null value throws rather than falling back
 * to a default.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class QuestionFtdFailFragmentArgs(
  val questionArgs: QuestionArgs,
  val isLastQuestionInLevelOrAllSolved: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFtdFailFragmentArgs {
      // The class loader is set first, so the QuestionArgs read below is resolved against this
      // app's classes.
      bundle.classLoader = QuestionFtdFailFragmentArgs::class.java.classLoader
      val __questionArgs : QuestionArgs?
      if (bundle.containsKey("questionArgs")) {
        if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
          __questionArgs = bundle.get("questionArgs") as QuestionArgs?
        } else {
          throw UnsupportedOperationException(QuestionArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__questionArgs == null) {
          throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
      }
      val __isLastQuestionInLevelOrAllSolved : Boolean
      // containsKey is required because getBoolean returns false for an absent key, which would
      // hide a missing argument behind a valid-looking value.
      if (bundle.containsKey("isLastQuestionInLevelOrAllSolved")) {
        __isLastQuestionInLevelOrAllSolved = bundle.getBoolean("isLastQuestionInLevelOrAllSolved")
      } else {
        throw IllegalArgumentException("Required argument \"isLastQuestionInLevelOrAllSolved\" is missing and does not have an android:defaultValue")
      }
      return QuestionFtdFailFragmentArgs(__questionArgs, __isLastQuestionInLevelOrAllSolved)
    }
  }
}
