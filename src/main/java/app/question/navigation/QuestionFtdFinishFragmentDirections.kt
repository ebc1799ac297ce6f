/*
 * Provides the single route from the finish screen back to the question screen, passing the same
 * QuestionArgs under "questionArgs". The factory returns a private NavDirections. Its actionId
 * picks the route, and its arguments getter builds a new Bundle on each read, which
 * QuestionFtdFragmentArgs.fromBundle reads on the receiving side.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class QuestionFtdFinishFragmentDirections private constructor() {
    companion object {

        @JvmOverloads
        @JvmStatic
        fun actionQuestionFtdFinishFragmentToQuestionFtdFragment(questionArgs:
                QuestionArgs): NavDirections =
            ActionQuestionFtdFinishFragmentToQuestionFtdFragment(questionArgs)
    }

    private data class ActionQuestionFtdFinishFragmentToQuestionFtdFragment(
        val questionArgs: QuestionArgs) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable takes priority; the Serializable branch runs only when QuestionArgs does
            // not implement Parcelable.
            if(Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                result.putParcelable("questionArgs", this.questionArgs)
            } else
                if(Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    result.putSerializable("questionArgs", this.questionArgs as Serializable)
                } else {
                    // Thrown when arguments is read, so a type that is neither Parcelable nor
                    // Serializable fails at navigation time, not at construction.
                    throw
                        UnsupportedOperationException(QuestionArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            return result
        }

        /**
         * Only this id separates this route from the others; the argument key is the same one used
         * across these Directions classes.
         */
        override val actionId: Int get() =
                R.id.action_questionFtdFinishFragment_to_questionFtdFragment
    }
}
