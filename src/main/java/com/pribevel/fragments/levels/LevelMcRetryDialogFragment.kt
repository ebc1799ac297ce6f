/*
 * Passes its navigation arguments to the view model and offers three ways to skip the wait. It
 * closes by sending the view model's DismissDialog back as LevelMcRetryDialogCallback. Timer ticks
 * redraw the remaining time. The Idle event, which marks the end of the wait, and a rewarded skip
 * video both go through onDismissClicked. Back goes to onCancelClicked instead, so the level
 * number and shouldNavigate always come from the view model's event, never from the fragment.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import app.binding.LevelRetryDialogBinding
import app.data.PurchaseManager
import app.extensions.setDebouncedClickListener
import app.extensions.setNavigationResult
import app.levels.Hilt_LevelMcRetryDialogFragment
import app.levels.LevelMcRetryDialogFragmentArgs
import app.util.TimeFormatter
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.dataClasses.callbacks.LevelMcRetryDialogCallback
import com.pribevel.enums.ERewardedAdType
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import utils.StoreLauncher
import javax.inject.Inject

/**
 * The wait before a multiple-choice level can be tried again, with the ways to skip it (premium,
 * rating, a video); on close the result "levelMcRetryDialogResult" tells the levels screen whether
 * to open the level.
 */
class LevelMcRetryDialogFragment : Hilt_LevelMcRetryDialogFragment<LevelRetryDialogBinding>() {

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    private val viewModel: LevelMcRetryDialogViewModel by viewModels()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LevelRetryDialogBinding =
        LevelRetryDialogBinding::inflate

    override fun getWindowSize() = Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun initArgs(args: Bundle?) {
        // With no arguments, init is not called and no view model event follows.
        args?.let { viewModel.init(LevelMcRetryDialogFragmentArgs.fromBundle(it)) }
    }

    override fun setupViews() {
        binding.cvBecomePremium.setDebouncedClickListener {
            // The purchase starts from the activity under the source "retry_level_mc". This dialog
            // does not close itself here.
            purchaseManager.purchasePremium(requireActivity(), "retry_level_mc")
        }
        binding.cvRankUs.setDebouncedClickListener {
            // The order is: record the rating choice, open the store page, then let the view model
            // close the dialog.
            viewModel.onRankUsClicked()
            StoreLauncher.openStore(requireContext(), "com.pribevel.superquizmc")
            viewModel.onDialogDismissed()
        }
        binding.cvSkipTime.setDebouncedClickListener {
            // The reward amount is 0 because the reward is the skipped wait, not coins.
            adsManager.showRewardedAd(RewardVideoData(ERewardedAdType.SKIP_MC_LEVEL_TIME, 0, "skip_mc_level_time", "skip_mc_level_time"))
        }
    }

    override fun subscribeToViewModel() {
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is LevelMcRetryDialogViewModel.ViewEvent.InitComplete -> {
                        binding.tvTitle.text = getString(R.string.level, event.levelNum)
                        // The view model decides whether the rating option is offered.
                        binding.cvRankUs.visibility = if (event.shouldShowRankUsOption) View.VISIBLE else View.GONE
                    }
                    is LevelMcRetryDialogViewModel.ViewEvent.OnTimerTick ->
                        binding.tvTime.text = TimeFormatter.formatTimeShort(requireContext(), event.timeRemaining)
                    // The wait is over, so the level may be played.
                    LevelMcRetryDialogViewModel.ViewEvent.Idle -> viewModel.onDismissClicked()
                    is LevelMcRetryDialogViewModel.ViewEvent.DismissDialog -> {
                        // Both the level number and whether to open it come from the view model's
                        // event.
                        setNavigationResult(LevelMcRetryDialogCallback(event.levelNum, event.shouldNavigate), "levelMcRetryDialogResult")
                        dismiss()
                    }
                }
            }
        }
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Only a rewarded skip-level close ends the wait; any other ad event is ignored.
            adsManager.adEventsFlow.collect { event ->
                if (event is AdsManager.AdEvent.OnSkipLevelRewardedAdClosed && event.isRewarded) viewModel.onDismissClicked()
            }
        }
    }

    /**
     * Cancelable, unlike the finish dialog. Back goes to onCancelClicked.
     */
    override fun isCancelableDialog(): Boolean = true

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun onBackPressed() = viewModel.onCancelClicked()
}
