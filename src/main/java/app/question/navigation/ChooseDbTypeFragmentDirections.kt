package app.question.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.superquizmc.R

/**
 * This class only holds the companion. The private constructor keeps it from being instantiated.
 */
class ChooseDbTypeFragmentDirections private constructor() {
    companion object {
        /** Leaves the first-run choice for the splash, which downloads the chosen database. */
        fun actionChooseDbTypeFragmentToSplashFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_chooseDbTypeFragment_to_splashFragment)
    }
}
