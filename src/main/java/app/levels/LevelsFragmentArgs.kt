/*
 * Rebuilds a QuestionArgs navigation argument from a Bundle. The read fails if the key is missing,
 * if the stored value is null, or if QuestionArgs is neither Parcelable nor Serializable.
 */
package app.levels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class LevelsFragmentArgs(
    val questionArgs:QuestionArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LevelsFragmentArgs {
            bundle.setClassLoader(LevelsFragmentArgs::class.java.classLoader)
            val questionArgs : QuestionArgs?
            if (bundle.containsKey("questionArgs")) {
                // The type check runs only when the key exists, and before the value is read.
                if (!Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) &&
                        !Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    throw UnsupportedOperationException(QuestionArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The value is read as a plain object and cast. A value of some other type would
                // throw ClassCastException here.
                questionArgs = bundle.get("questionArgs") as QuestionArgs?
                if (questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a null value both throw IllegalArgumentException, with
                // different messages.
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            return LevelsFragmentArgs(questionArgs)
        }
    }
}
