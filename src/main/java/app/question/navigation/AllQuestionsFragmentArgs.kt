/*
 * Rebuilds the one required QuestionArgs value from a Bundle, reading it under the key
 * "questionArgs" that AllQuestionsFragmentDirections and the other Directions classes write.
 * fromBundle checks three things in order: the key is present, the type can be stored in a Bundle,
 * and the value is non-null. It throws on the first failure rather than returning a partial
 * object.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class AllQuestionsFragmentArgs(
    val questionArgs : QuestionArgs
) : NavArgs {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun fromBundle(bundle: Bundle): AllQuestionsFragmentArgs {
            // Set before reading so a Parcelable QuestionArgs is unmarshalled with this app's
            // class loader rather than the Bundle's default one.
            bundle.classLoader = AllQuestionsFragmentArgs::class.java.classLoader
            val __questionArgs : QuestionArgs?
            if (bundle.containsKey("questionArgs")) {
                // The test is on the class, not on the stored value, so for a given QuestionArgs
                // type it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(QuestionArgs::class.java))
                            {
                                __questionArgs = bundle.get("questionArgs") as QuestionArgs?
                            } else {
                                throw UnsupportedOperationException(QuestionArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                // A key that is present but holds null is rejected, because the property is
                // non-null.
                if (__questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            return AllQuestionsFragmentArgs(__questionArgs)
        }
    }
}
