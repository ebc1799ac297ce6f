/*
 * Builds the two routes out of the question screen. The finish route carries the question, the
 * solving time and two flags. The fail route carries only the question and the last-question flag.
 * Each factory returns a private NavDirections whose arguments getter writes a new Bundle and
 * whose actionId picks the route. The keys written here must match the ones the receiving screens
 * read; QuestionFtdFinishFragmentArgs.fromBundle requires all four finish keys and throws if any
 * is missing.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class QuestionFtdFragmentDirections private constructor() {
    companion object {

        @JvmOverloads
        @JvmStatic
        fun actionQuestionFtdFragmentToQuestionFtdFinishFragment(
            questionArgs: QuestionArgs,
            solvingTime:
            Long,
            isLastQuestionInLevelOrAllSolved: Boolean,
            shouldShowBonusAdButton: Boolean
        ):
                NavDirections = ActionQuestionFtdFragmentToQuestionFtdFinishFragment(questionArgs,
                solvingTime, isLastQuestionInLevelOrAllSolved, shouldShowBonusAdButton)

        /**
         * The fail route has no solving time or bonus-ad flag, so its Bundle holds only two keys.
         */
        @JvmOverloads
        @JvmStatic
        fun actionQuestionFtdFragmentToQuestionFtdFailFragment(questionArgs: QuestionArgs,
                isLastQuestionInLevelOrAllSolved: Boolean):
                    NavDirections =
            ActionQuestionFtdFragmentToQuestionFtdFailFragment(questionArgs,
                    isLastQuestionInLevelOrAllSolved)
    }

    /**
     * As a data class, two finish directions are equal only when all four values match.
     */
    private data class ActionQuestionFtdFragmentToQuestionFtdFinishFragment(
            val questionArgs:
            QuestionArgs, val solvingTime: Long,
            val isLastQuestionInLevelOrAllSolved: Boolean,
            val shouldShowBonusAdButton: Boolean
    )
            :
            NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is preferred over Serializable. The cast in the Serializable branch is
            // needed because QuestionArgs is not declared Serializable.
            if(Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                result.putParcelable("questionArgs", this.questionArgs)
            } else
                if(Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                    result.putSerializable("questionArgs", this.questionArgs as Serializable)
                } else {
                    // Raised when arguments is read, so the failure shows up at navigation time,
                    // not in the factory.
                    throw
                        UnsupportedOperationException(QuestionArgs::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
            // Primitives are written directly. A misspelled key here would make
            // QuestionFtdFinishFragmentArgs.fromBundle throw as though the argument were missing.
            result.putLong("solvingTime", this.solvingTime)
            result.putBoolean("isLastQuestionInLevelOrAllSolved",
                this.isLastQuestionInLevelOrAllSolved)
            result.putBoolean("shouldShowBonusAdButton", this.shouldShowBonusAdButton)
            return result
        }

        override val actionId: Int get() =
                R.id.action_questionFtdFragment_to_questionFtdFinishFragment
    }

    /**
     * Holds only the values the fail route sends; equality compares both of them.
     */
    private data class ActionQuestionFtdFragmentToQuestionFtdFailFragment(
            val questionArgs:
            QuestionArgs, val isLastQuestionInLevelOrAllSolved: Boolean) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // The same Parcelable-then-Serializable choice as the finish route, so questionArgs is
            // stored the same way on both paths.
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
            // Only this flag is added, so a receiver that expects solvingTime would not find it in
            // this Bundle.
            result.putBoolean("isLastQuestionInLevelOrAllSolved",
                this.isLastQuestionInLevelOrAllSolved)
            return result
        }

        /**
         * This resource id is the only thing that sends navigation to the fail screen rather than
         * the finish screen.
         */
        override val actionId: Int get() =
                R.id.action_questionFtdFragment_to_questionFtdFailFragment
    }
}
