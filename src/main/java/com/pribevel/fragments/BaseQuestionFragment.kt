/*
 * Shows the dialogs that all question screens share and handles their buttons. Events from the
 * view model's event flow are collected only while the view is resumed, and each one picks what to
 * show. RateUs opens the plain rating dialog, LevelUp opens the rating-for-reward dialog, Next
 * opens the free-coins offer, and Close goes to the lucky wheel. A positive click comes back
 * through onAlertDialogPositiveClicked, keyed by the dialog type the dialog was opened with. That
 * click either reports the rating to the view model and opens the store, or starts a rewarded
 * video for coins.
 */
package com.pribevel.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.viewbinding.ViewBinding
import app.extensions.navigateSafe
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.ERewardedAdType
import com.pribevel.fragments.market.MarketFragmentViewModel
import com.pribevel.fragments.questions.BaseQuestionViewModel
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import utils.StoreLauncher

/**
 * Subclasses supply the view model that feeds the event flow and receives the rating callbacks.
 */
abstract class BaseQuestionFragment<VB : ViewBinding> : BaseFragment<VB>() {

    abstract val viewModel: BaseQuestionViewModel

    /**
     * The base handling runs first, then the dialog type decides the action. Types not listed here
     * get only the base handling.
     */
    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType = dialogType)
        when (dialogType) {
            // The rewarded path passes withReward = true; the plain RATE_US path below passes
            // false, and both then open the store for the same package.
            EAlertDialogType.RATE_US_FOR_REWARD -> {
                // Show the store.
                viewModel.onRateUsClicked(withReward = true, ratingType = "rating_for_reward_dialog")
                StoreLauncher.openStore(requireContext(), "com.pribevel.superquizmc")
            }

            EAlertDialogType.RATE_US -> {
                // Show the store.
                viewModel.onRateUsClicked(withReward = false, ratingType = "rating_dialog")
                StoreLauncher.openStore(requireContext(), "com.pribevel.superquizmc")
            }

            // A positive answer on the free-coins dialog starts the rewarded video. Its reward
            // amount is the same constant that the dialog message quotes.
            EAlertDialogType.FREE_COINS -> {
                showExtraCoinsQuestionVideo(adsManager = adsManager)
            }

            else -> {}
        }
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // addRepeatingJob starts the collection each time the view lifecycle reaches RESUMED and
        // cancels it when the view drops below that state. Dialogs are therefore opened only on a
        // resumed view.
        this.viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.getEventFlow().collect { event ->
                if (event == BaseQuestionViewModel.UiEvent.RateUs) {
                    val title = getString(R.string.rating_dialog_title)
                    showAlertDialog(
                        title = title,
                        message = getString(R.string.rating_dialog_message, getString(R.string.app_name)),
                        positiveButton = getString(R.string.rating_dialog_positive),
                        negativeButton = getString(R.string.rating_dialog_negative),
                        icon = R.drawable.ic_star_rating_dialog,
                        dialogType = EAlertDialogType.RATE_US
                    )
                } else if (event == BaseQuestionViewModel.UiEvent.LevelUp) {
                    showAlertDialog(
                        title = getString(R.string.rating_for_reward_dialog_title),
                        message = getString(R.string.rating_for_reward_dialog_message, 1000),
                        positiveButton = getString(R.string.rating_for_reward_dialog_neutral),
                        icon = R.drawable.ic_star_rating_dialog,
                        dialogType = EAlertDialogType.RATE_US_FOR_REWARD
                    )
                } else if (event == BaseQuestionViewModel.UiEvent.Next) {
                    showFreeCoinsDialog()
                } else if (event == BaseQuestionViewModel.UiEvent.Close) {
                    navigateToLuckyWheel()
                }
            }
        }
    }

    private fun showExtraCoinsQuestionVideo(adsManager: AdsManager) {
        adsManager.showRewardedAd(
            RewardVideoData(ERewardedAdType.EXTRA_COINS, MarketFragmentViewModel.FREE_COINS_VIDEO_REWARD, "question_free_coins", "question_free_coins")
        )
    }

    /**
     * Running out of coins reuses the same free-coins offer as the Next event, which leads to the
     * rewarded video on a positive click.
     */
    override fun onNoCoins() = showFreeCoinsDialog()

    protected fun showFreeCoinsDialog() {
        showAlertDialog(
            title = getString(R.string.free_coins_dialog_title),
            message = getString(R.string.free_coins_dialog_message, MarketFragmentViewModel.FREE_COINS_VIDEO_REWARD),
            positiveButton = getString(R.string.free_coins_dialog_positive),
            negativeButton = getString(R.string.free_coins_dialog_negative),
            dialogType = EAlertDialogType.FREE_COINS
        )
    }

    protected fun navigateToLuckyWheel() {
        navigateSafe(R.id.action_global_luckyWheelFragment, getCurrentFragmentId())
    }
}
