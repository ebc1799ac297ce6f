/*
 * Builds the navigation action from the failure screen to the question screen, carrying one
 * QuestionArgs in a Bundle. The companion function is the only way to create the action, and a new
 * Bundle is built each time arguments is read.
 */
package app.question.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R
import java.io.Serializable

class QuestionFtdFailFragmentDirections private constructor() {
  private data class ActionQuestionFtdFailFragmentToQuestionFtdFragment(
    val questionArgs: QuestionArgs
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_questionFtdFailFragment_to_questionFtdFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is tried first, so a type implementing both interfaces is written with
      // putParcelable, while a type implementing neither makes every read of arguments throw.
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
    fun actionToQuestionFtdFragment(questionArgs: QuestionArgs): NavDirections =
        ActionQuestionFtdFailFragmentToQuestionFtdFragment(questionArgs)
  }
}
