/*
 * Navigation actions out of the settings screen to about, the db type change dialog and
 * statistics; none carries arguments, so each returns a fixed ActionOnlyNavDirections.
 */
package app.question.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevel.superquizmc.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToAboutFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment)

        fun actionSettingsFragmentToChangeDbTypeDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_changeDbTypeDialogFragment)

        fun actionSettingsFragmentToStatisticsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_statisticsFragment)
    }
}
