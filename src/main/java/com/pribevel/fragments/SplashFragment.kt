/*
 * Runs the splash screen: it waits for the splash view model's navigation state and either moves
 * the user onward or shows a dialog that cannot be dismissed. States collected while the fragment
 * is started go to navigateForward. For multiple-choice levels it first checks the session through
 * the activity-scoped game view model before applying the prepared navigation actions. A positive
 * click on a dialog closes the loop: the no-internet dialog restarts the init flow, and the update
 * dialog opens the store listing. After forward navigation the activity-scoped dialog state is
 * reset.
 */
package com.pribevel.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pribevel.activities.MainSharedViewModel
import app.binding.FragmentSplashBinding
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.NavigateAction
import com.pribevel.enums.EAlertDialogType
import com.pribevel.fragments.SplashFragmentViewModel.SplashState
import com.pribevel.fragments.levels.McGameSessionViewModel
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.navigateSafeWithDirections
import app.question.navigation.SplashFragmentDirections
import utils.StoreLauncher

@AndroidEntryPoint
class SplashFragment : BaseFragment<FragmentSplashBinding>() {

    private val splashViewModelDelegate: SplashFragmentViewModel by viewModels()
    /**
     * Activity-scoped, so the resetDialogs call after navigation changes state held by the host
     * activity, not by this fragment alone.
     */
    private val mainSharedViewModelDelegate: MainSharedViewModel by activityViewModels()
    /**
     * Activity-scoped, so the session instance it checks outlives this splash fragment.
     */
    private val mcGameSessionViewModelDelegate: McGameSessionViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding
        get() = FragmentSplashBinding::inflate

    /**
     * navigateToHome also passes this id as the source destination for safe navigation.
     */
    override fun getCurrentFragmentId(): Int {
        return R.id.splashFragment
    }

    override fun initViews() {
        // No-op
    }

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)

        when (dialogType) {
            // Retry asks the view model to run its initialization again, and the collector in
            // subscribeToViewModel handles whatever state follows.
            EAlertDialogType.SPLASH_NO_INTERNET ->
                splashViewModelDelegate.startInitDataFlow()

            EAlertDialogType.APP_MUST_UPDATE ->
                StoreLauncher.apply {
                    // Opens the store listing for the fixed package id, then asks for an in-app
                    // review on the same activity.
                    openStore(requireContext(), "com.pribevel.superquizmc")
                    requestReview(requireActivity())
                }

            else -> return
        }
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // launchWhenStarted pauses collection while the fragment is below STARTED, so no dialog or
        // navigation starts while the screen is stopped.
        lifecycleScope.launchWhenStarted {
            splashViewModelDelegate.navigationFlow.collect { state ->
                when (state) {
                    is SplashState.NavigateForward -> {
                        navigateForward(
                            navigateTo = state.navigateTo,
                            topicId = state.topicId,
                            levelNum = state.levelNum,
                            navigateActions = state.navigateActions,
                        )
                    }

                    // Idle, Error and Timeout all lead to the same no-internet dialog, and only
                    // AppUpdateRequired shows a different one.
                    SplashState.Idle -> {
                        showNoInternetDialog()
                    }

                    SplashState.AppUpdateRequired -> {
                        showAppMustUpdateDialog()
                    }

                    SplashState.Error -> {
                        showNoInternetDialog()
                    }

                    SplashState.Timeout -> {
                        showNoInternetDialog()
                    }
                }
            }
        }
    }

    /**
     * Runs the actions in list order, and an empty list navigates nowhere. Each call uses the
     * action's own source fragment id rather than this fragment's.
     */
    private fun navigateWithActions(list: List<NavigateAction>) {
        list.forEach { action ->
            this.navigateSafeWithDirections(
                directions = action.navDirections,
                currentFragmentId = action.currentFragmentResId,
            )
        }
    }

    /**
     * Dispatches navigation based on the determined [navigateTo] step.
     *
     * For [NavigationStep.QUESTION_MC], this collects [McGameSessionViewModel.checkSession]
     * and either returns to home or applies [navigateActions] depending on the emitted state.
     *
     * @param navigateTo The target navigation step from [SplashFragmentViewModel].
     * @param topicId The topic identifier for the MC session check.
     * @param levelNum The level number for the MC session check.
     * @param navigateActions Resolved navigation directions to apply.
     */
    private suspend fun navigateForward(
        navigateTo: NavigationStep,
        topicId: Int,
        levelNum: Int,
        navigateActions: List<NavigateAction>,
    ) {

        // Because this function suspends, the QUESTION_MC branch waits in collect until the
        // checkSession flow completes. So resetDialogs below runs only after that flow ends, and a
        // Valid emission can apply the actions more than once if it repeats. MAIN has no branch
        // here and falls to the else case.
        when (navigateTo) {
            NavigationStep.QUESTION -> navigateWithActions(navigateActions)

            NavigationStep.QUESTION_MC -> {
                mcGameSessionViewModelDelegate
                    .checkSession(topicId, levelNum)
                    .collect { state ->
                        when (state) {
                            McGameSessionViewModel.SessionState.Invalid -> navigateToHome()

                            McGameSessionViewModel.SessionState.Valid -> navigateWithActions(navigateActions)
                        }
                    }
            }

            NavigationStep.QUESTION_FTD ->
                navigateWithActions(navigateActions)

            else ->
                // Default fallback to home
                navigateToHome()
        }

        // Reset shared dialog state after initial navigation
        mainSharedViewModelDelegate.resetDialogs()
    }

    /**
     * Home is reached by the fixed splash-to-main action, not by a NavigateAction.
     */
    private fun navigateToHome() {
        this.navigateSafeWithDirections(
            directions = SplashFragmentDirections.actionSplashFragmentToMainFragment(),
            currentFragmentId = getCurrentFragmentId(),
        )
    }

    private fun showAppMustUpdateDialog() {
        // Both dialogs are non-cancelable, so the user has to press the button. That click returns
        // through onAlertDialogPositiveClicked with the dialogType given here.
        showAlertDialog(
            message = getString(R.string.app_must_update_dialog_message),
            positiveButton = getString(R.string.app_must_update_dialog_neutral),
            cancelable = false,
            dialogType = EAlertDialogType.APP_MUST_UPDATE,
        )
    }

    private fun showNoInternetDialog() {
        showAlertDialog(
            message = getString(R.string.app_need_internet_connection_on_first_launch_dialog_message),
            positiveButton = getString(R.string.app_need_internet_connection_on_first_launch_dialog_neutral),
            cancelable = false,
            dialogType = EAlertDialogType.SPLASH_NO_INTERNET,
        )
    }

    /*
     * Define navigation steps
     * */
    enum class NavigationStep {
        /**
         * Targets chosen by navigateForward. MAIN and any value without its own branch go to the
         * home screen.
         */
        MAIN, QUESTION, QUESTION_MC, QUESTION_FTD
    }

    /**
     * Returning null means the splash screen supplies no header item.
     */
    override fun getHeaderItem(): HeaderItem? = null
}
