/*
 * Builds the navigation requests that leave the all-questions screen. Each factory wraps a
 * QuestionArgs in a private NavDirections: its actionId names the route, and its arguments Bundle
 * carries the value under "questionArgs". A new Bundle is built on every read of arguments. The
 * key must match the one the receiving Args class reads in fromBundle, or that side throws as if
 * the argument were missing.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class AllQuestionsFragmentDirections private constructor() {
    companion object {

        @JvmOverloads
        @JvmStatic
        fun actionAllQuestionsFragmentToQuestionFragment(questionArgs:
                QuestionArgs): NavDirections =
            ActionAllQuestionsFragmentToQuestionFragment(questionArgs)

        /**
         * Takes the same argument as the question-screen route and differs only in actionId, so
         * the destination depends solely on which factory is called.
         */
        @JvmOverloads
        @JvmStatic
        fun actionAllQuestionsFragmentToNavFtd(questionArgs: QuestionArgs):
                NavDirections = ActionAllQuestionsFragmentToNavFtd(questionArgs)
    }

    /**
     * As a data class, two instances with equal questionArgs compare equal, so routes are compared
     * by value.
     */
    private data class ActionAllQuestionsFragmentToQuestionFragment(
        val questionArgs: QuestionArgs) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tried first, and Serializable is used only when QuestionArgs is not
            // Parcelable. The cast is needed because the property's declared type is not
            // Serializable.
            if(Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                result.putParcelable("questionArgs", this.questionArgs)
            } else
                if(Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    result.putSerializable("questionArgs", this.questionArgs as Serializable)
                } else {
                    // Reached only if QuestionArgs implements neither interface. The exception is
                    // raised when arguments is read, not when the factory is called.
                    throw
                        UnsupportedOperationException(QuestionArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            return result
        }

        /**
         * The destination comes from this resource id alone; the Bundle only carries data.
         */
        override val actionId: Int get() = R.id.action_allQuestionsFragment_to_questionFragment
    }

    private data class ActionAllQuestionsFragmentToNavFtd(
        val questionArgs: QuestionArgs) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            if(Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                result.putParcelable("questionArgs", this.questionArgs)
            } else
                if(Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    result.putSerializable("questionArgs", this.questionArgs as Serializable)
                } else {
                    throw
                        UnsupportedOperationException(QuestionArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            return result
        }

        override val actionId: Int get() = R.id.action_allQuestionsFragment_to_nav_ftd
    }
}
