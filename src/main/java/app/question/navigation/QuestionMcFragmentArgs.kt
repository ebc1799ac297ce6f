/*
 * Rebuilds the QuestionMc screen's arguments from a Bundle: a required QuestionArgs under
 * "questionArgs" and an optional shouldShowInterstitial flag. Unlike the other Args classes here,
 * a missing flag is not an error. fromBundle falls back to false, the same value the constructor
 * default uses, so both ways of building an instance agree.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pribevel.dataClasses.QuestionArgs
import java.io.Serializable

data class QuestionMcFragmentArgs(
    val questionArgs : QuestionArgs,

    val shouldShowInterstitial : Boolean = false
) : NavArgs {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionMcFragmentArgs {
            // Set before reading so a Parcelable QuestionArgs is unmarshalled with this app's
            // class loader.
            bundle.classLoader = QuestionMcFragmentArgs::class.java.classLoader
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
                // questionArgs stays strict: a present key holding null is rejected even though
                // the flag below is lenient.
                if (__questionArgs == null) {
                    throw IllegalArgumentException("Argument \"questionArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionArgs\" is missing and does not have an android:defaultValue")
            }
            val __shouldShowInterstitial : Boolean
            // containsKey separates absence from a stored false, although both end up as false
            // here.
            if (bundle.containsKey("shouldShowInterstitial")) {
                __shouldShowInterstitial = bundle.getBoolean("shouldShowInterstitial")
            } else {
                // Must stay in step with the constructor default; if the two differ, a Bundle
                // without the key and a direct constructor call give different results.
                __shouldShowInterstitial = false
            }
            return QuestionMcFragmentArgs(__questionArgs, __shouldShowInterstitial)
        }
    }
}
