package app.question.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs

/**
 * An action whose only argument is the "questionArgs" parcelable, as the *FragmentArgs classes
 * read it.
 */
internal data class QuestionArgsDirections(
    override val actionId: Int,
    val questionArgs: QuestionArgs
) : NavDirections {
    /**
     * A new Bundle is built on each read. The "questionArgs" key must match what the destination's
     * FragmentArgs reads.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("questionArgs", questionArgs) }
}
