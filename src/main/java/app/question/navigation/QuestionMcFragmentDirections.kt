/*
 * Defines the two navigation actions that leave QuestionMcFragment. actionSelf reopens the same
 * screen with a QuestionArgs and a Boolean packed into a Bundle, and the Boolean is false when the
 * caller omits it. The action to the level finish dialog carries no arguments, so it uses
 * ActionOnlyNavDirections, whose Bundle is empty.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class QuestionMcFragmentDirections private constructor() {
  private data class ActionQuestionMcFragmentSelf(
    val questionArgs: QuestionArgs,
    val shouldShowInterstitial: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_questionMcFragment_self

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
        result.putParcelable("questionArgs", this.questionArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
        result.putSerializable("questionArgs", this.questionArgs as Serializable)
      } else {
        throw UnsupportedOperationException(QuestionArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is always stored, so the receiving side finds the key even when the caller relied
      // on the false default.
      result.putBoolean("shouldShowInterstitial", this.shouldShowInterstitial)
      return result
    }
  }

  companion object {
    fun actionSelf(questionArgs: QuestionArgs, shouldShowInterstitial: Boolean = false):
        NavDirections = ActionQuestionMcFragmentSelf(questionArgs, shouldShowInterstitial)

    fun actionToLevelMcFinishDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_questionMcFragment_to_levelMcFinishDialogFragment)
  }
}
