/*
 * Reads the required HintsDialogData from a Bundle under "hintsDialogData" and wraps it for the
 * hint-choice dialog. fromBundle throws IllegalArgumentException when the key is missing or holds
 * null. It throws UnsupportedOperationException when the type cannot be stored in a Bundle. A
 * successful return therefore always holds a non-null value.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.HintsDialogData
import java.io.Serializable

data class ChooseHintDialogFragmentArgs(
    val hintsDialogData : HintsDialogData
) : NavArgs {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseHintDialogFragmentArgs {
            // Needed so a Parcelable HintsDialogData stored in the Bundle can be unmarshalled with
            // this app's class loader.
            bundle.classLoader = ChooseHintDialogFragmentArgs::class.java.classLoader
            val __hintsDialogData : HintsDialogData?
            if (bundle.containsKey("hintsDialogData")) {
                if (Parcelable::class.java.isAssignableFrom(HintsDialogData::class.java) ||
                        Serializable::class.java.isAssignableFrom(HintsDialogData::class.java))
                            {
                                // bundle.get returns the raw stored object. The cast throws
                                // ClassCastException if some other non-null type was put under
                                // this key.
                                __hintsDialogData = bundle.get("hintsDialogData") as HintsDialogData?
                            } else {
                                throw UnsupportedOperationException(HintsDialogData::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum.")
                            }
                // Guards the non-null property: a present key holding null is treated as an error,
                // not as absence.
                if (__hintsDialogData == null) {
                    throw IllegalArgumentException("Argument \"hintsDialogData\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No fallback exists, so any caller opening the dialog must supply this key.
                throw IllegalArgumentException("Required argument \"hintsDialogData\" is missing and does not have an android:defaultValue")
            }
            return ChooseHintDialogFragmentArgs(__hintsDialogData)
        }
    }
}
