/*
 * Navigation from the topics screen to either levels screen, each action carrying the chosen
 * QuestionArgs under the questionArgs key.
 */
package app.question.navigation

import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R

class TopicsFragmentDirections private constructor() {
    companion object {
        fun actionTopicsFragmentToLevelsFragment(questionArgs: QuestionArgs): NavDirections =
            QuestionArgsDirections(R.id.action_topicsFragment_to_levelsFragment, questionArgs)

        fun actionTopicsFragmentToLevelsMcFragment(questionArgs: QuestionArgs): NavDirections =
            QuestionArgsDirections(R.id.action_topicsFragment_to_levelsMcFragment, questionArgs)
    }
}
