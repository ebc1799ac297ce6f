/*
 * Navigation actions out of the main screen, built from action ids; the two levels actions carry a
 * QuestionArgs bundle and the rest carry no arguments.
 */
package app.question.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.superquizmc.R

class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToTopicsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_topicsFragment)

        /**
         * The two levels actions differ only in action id; each puts questionArgs under the key
         * the target's args reader expects.
         */
        fun actionMainFragmentToLevelsFragment(questionArgs: QuestionArgs): NavDirections =
            QuestionArgsDirections(R.id.action_mainFragment_to_levelsFragment, questionArgs)

        fun actionMainFragmentToLevelsMcFragment(questionArgs: QuestionArgs): NavDirections =
            QuestionArgsDirections(R.id.action_mainFragment_to_levelsMcFragment, questionArgs)

        fun actionMainFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment)

        fun actionMainFragmentToChangeDbTypeDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_changeDbTypeDialogFragment)
    }
}
