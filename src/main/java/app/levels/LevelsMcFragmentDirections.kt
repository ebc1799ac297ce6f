/*
 * Builds the two navigation actions that start from the multiple-choice levels screen. One opens
 * the retry dialog with a time and two identifiers. The other opens the question screen with
 * QuestionArgs and a flag. Each action writes its fields into a new Bundle whenever arguments is
 * read.
 */
package app.levels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class LevelsMcFragmentDirections private constructor() {
    /**
     * The three keys written here are exactly the ones that
     * LevelMcRetryDialogFragmentArgs.fromBundle requires, so a rename on one side makes the
     * dialog's read throw.
     */
    private data class ActionLevelsMcFragmentToLevelsMcRetryDialogFragment(
            val timeInMills:Long,
            val topicId:Int,
            val levelNum:Int
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_levelsMcFragment_to_levelsMcRetryDialogFragment

        /**
         * Primitive values need no type check, so this getter never throws.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putLong("timeInMills", this.timeInMills)
            bundle.putInt("topicId", this.topicId)
            bundle.putInt("levelNum", this.levelNum)
            return bundle
        }
    }

    private data class ActionLevelsMcFragmentToQuestionMcFragment(
            val questionArgs:QuestionArgs,
            val shouldShowInterstitial:Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_levelsMcFragment_to_questionMcFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The Parcelable path is checked before Serializable, as in LevelsFragmentDirections.
            if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                bundle.putParcelable("questionArgs", this.questionArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
                bundle.putSerializable("questionArgs", this.questionArgs as Serializable)
            } else {
                throw UnsupportedOperationException(QuestionArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The flag is always written, so the bundle always holds both keys.
            bundle.putBoolean("shouldShowInterstitial", this.shouldShowInterstitial)
            return bundle
        }
    }

    companion object {
        /**
         * The arguments must be passed in this order: time, then topic, then level.
         */
        fun actionToLevelsMcRetryDialogFragment(
            timeInMills: Long,
            topicId: Int,
            levelNum: Int
        ): NavDirections = ActionLevelsMcFragmentToLevelsMcRetryDialogFragment(timeInMills, topicId,
                levelNum)

        /**
         * If the caller leaves shouldShowInterstitial out, false is sent under that key.
         */
        fun actionToQuestionMcFragment(questionArgs: QuestionArgs, shouldShowInterstitial: Boolean
        = false): NavDirections = ActionLevelsMcFragmentToQuestionMcFragment(questionArgs, shouldShowInterstitial)
    }
}
