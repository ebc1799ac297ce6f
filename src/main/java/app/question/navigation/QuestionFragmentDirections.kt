/*
 * Packs a QuestionArgs into a Bundle for the navigation action that leads from the question screen
 * back to itself. Callers get the action through actionSelf, which hides the private action type
 * behind plain NavDirections.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class QuestionFragmentDirections private constructor() {
  private data class ActionQuestionFragmentSelf(
    val questionArgs: QuestionArgs
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_questionFragment_self

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a type implementing both is stored with
      // putParcelable, while one implementing neither throws on every read of arguments.
      if (Parcelable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
        result.putParcelable("questionArgs", this.questionArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(QuestionArgs::class.java)) {
        result.putSerializable("questionArgs", this.questionArgs as Serializable)
      } else {
        throw UnsupportedOperationException(QuestionArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionSelf(questionArgs: QuestionArgs): NavDirections =
        ActionQuestionFragmentSelf(questionArgs)
  }
}
