/*
 * Rebuilds a QuestionArgs navigation argument for the multiple-choice levels screen from a Bundle.
 * It uses the same checks as LevelsFragmentArgs: the key is required and its value must not be
 * null.
 */
package app.levels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class LevelsMcFragmentArgs(
        val questionArgs:QuestionArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LevelsMcFragmentArgs {
            // The class loader is set first, so that a custom class stored in the bundle can be
            // read.
            bundle.setClassLoader(LevelsMcFragmentArgs::class.java.classLoader)
            val questionArgs : QuestionArgs?
            if (bundle.containsKey("questionArgs")) {
                // QuestionArgs must implement Parcelable or Serializable. Otherwise the read
                // throws UnsupportedOperationException even when the key is present.
                if (!Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java) &&
                        !Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    throw UnsupportedOperationException(QuestionArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored value of the wrong type fails this cast with ClassCastException.
                questionArgs = bundle.get("questionArgs") as QuestionArgs?
                if (questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key throws IllegalArgumentException.
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            return LevelsMcFragmentArgs(
                questionArgs)
        }
    }
}
