/*
 * Navigation out of the splash screen: one argument-free action to the main screen.
 */
package app.question.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.superquizmc.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment)
    }
}
