/*
 * Builds the navigation action from the levels screen to the all-questions screen. The action
 * carries one QuestionArgs, which is written into a Bundle under the key that LevelsFragmentArgs
 * reads.
 */
package app.levels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class LevelsFragmentDirections private constructor() {
    private data class ActionLevelsFragmentToAllQuestionsFragment(
        val questionArgs:QuestionArgs
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_levelsFragment_to_allQuestionsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // If QuestionArgs is both Parcelable and Serializable, the Parcelable path wins.
            if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                bundle.putParcelable("questionArgs", this.questionArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                bundle.putSerializable("questionArgs", this.questionArgs as Serializable)
            } else {
                // If QuestionArgs is neither type, every read of arguments throws.
                throw UnsupportedOperationException(QuestionArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
    }

    companion object {
        /**
         * The action is returned as NavDirections, so callers never see the private class.
         */
        fun actionLevelsFragmentToAllQuestionsFragment(questionArgs: QuestionArgs): NavDirections =
                ActionLevelsFragmentToAllQuestionsFragment(questionArgs)
    }
}
