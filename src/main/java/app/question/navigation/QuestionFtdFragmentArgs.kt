/*
 * Rebuilds the question screen's single required QuestionArgs from a Bundle under "questionArgs".
 * This is the key written when navigating back from the finish screen. fromBundle throws when the
 * key is missing, when it holds null, or when the type can be neither parcelled nor serialized, so
 * a returned instance always wraps a real value.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class QuestionFtdFragmentArgs(
    val questionArgs : QuestionArgs
) : NavArgs {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionFtdFragmentArgs {
            // Lets a Parcelable QuestionArgs be unmarshalled with this app's class loader.
            bundle.classLoader = QuestionFtdFragmentArgs::class.java.classLoader
            val __questionArgs : QuestionArgs?
            if (bundle.containsKey("questionArgs")) {
                // Checks the declared class rather than the stored value, so the outcome is fixed
                // for a given QuestionArgs type.
                if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(QuestionArgs::class.java))
                            {
                                __questionArgs = bundle.get("questionArgs") as QuestionArgs?
                            } else {
                                throw UnsupportedOperationException(QuestionArgs::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum.")
                            }
                // Rejects an explicit null stored under a present key.
                if (__questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error, since no fallback value is defined.
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            return QuestionFtdFragmentArgs(__questionArgs)
        }
    }
}
