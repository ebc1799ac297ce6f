/*
 * Rebuilds the single required QuestionArgs navigation argument from a Bundle. It throws when the
 * key is absent, when its value is null, or when the type can be neither Parcelable nor
 * Serializable. The companion's fromBundle is the only entry point, and the data class holds the
 * result.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class QuestionFragmentArgs(
  val questionArgs: QuestionArgs
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuestionFragmentArgs {
      // Sets the class loader before anything is read, so a QuestionArgs stored in the Bundle is
      // resolved against the classes that loaded this one.
      bundle.classLoader = QuestionFragmentArgs::class.java.classLoader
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
      return QuestionFragmentArgs(__questionArgs)
    }
  }
}
