/*
 * Binds the milestone dialog to EventDialogViewModel. The parcelable argument goes to init, both
 * clicks and back go to the view model, and its events redraw the reward or close the dialog. Two
 * collectors run only while the view is resumed. One reads the view model's events; the other
 * reads AdsManager's ad events and forwards a double-up close with its rewarded flag. The view
 * model answers a rewarded close with OnDoubleUpRewarded. Whenever the reward shows doubled, the
 * double-up card is hidden.
 */
package com.pribevel.dialogs.eventDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import app.binding.EventDialogBinding
import app.extensions.setDebouncedClickListener
import app.extensions.setNavigationResult
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.dialogs.BaseDialogFragment
import com.pribevel.enums.EDoubleUpStatus
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import javax.inject.Inject

/**
 * A milestone (level or topic unlocked or finished) with its reward and the video that doubles it;
 * on close the result "shouldAvoidInterstitial" goes back to the activity.
 */
class EventDialogFragment : BaseDialogFragment<EventDialogBinding>() {

    @Inject
    lateinit var adsManager: AdsManager

    private val viewModel: EventDialogViewModel by viewModels()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> EventDialogBinding =
        EventDialogBinding::inflate

    override fun getWindowSize() = Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun initArgs(args: Bundle?) {
        // Without the eventDialogData parcelable, init is not called and no InitComplete comes, so
        // the texts keep their inflated values.
        args?.let { BundleCompat.getParcelable(it, "eventDialogData", EventDialogData::class.java) }
            ?.let { viewModel.init(it) }
    }

    override fun setupViews() {
        binding.closeIcon.setDebouncedClickListener { viewModel.onCloseClicked() }
        binding.doubleUpCard.setDebouncedClickListener { viewModel.onDoubleUpClicked() }
    }

    override fun subscribeToViewModel() {
        // Collection stops when the view leaves RESUMED and starts again on each resume.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is EventDialogViewModel.UiEvent.InitComplete -> {
                        val data = event.eventDialogData
                        // A status already REWARDED at init, such as from a reused view model,
                        // draws the doubled state at once.
                        val rewarded = event.eDoubleUpStatus == EDoubleUpStatus.REWARDED
                        binding.titleText.text = data.title
                        binding.subTitleText.text = data.message
                        binding.root.setBackgroundColor(data.colorResId)
                        // With rewardAmount 50 this shows +100 when rewarded and +50 otherwise.
                        binding.rewardAmountText.text = "+${if (rewarded) data.rewardAmount * 2 else data.rewardAmount}"
                        binding.doubleUpCard.visibility = if (rewarded) View.GONE else View.VISIBLE
                    }
                    is EventDialogViewModel.UiEvent.OnDoubleUpRewarded -> {
                        binding.rewardAmountText.text = "+${event.rewardAmount * 2}"
                        binding.doubleUpCard.visibility = View.GONE
                    }
                    is EventDialogViewModel.UiEvent.Dismiss -> {
                        // The boolean goes back under shouldAvoidInterstitial first; then the
                        // dialog is dismissed.
                        setNavigationResult(event.shouldAvoidInterstitial, "shouldAvoidInterstitial")
                        dismiss()
                    }
                }
            }
        }
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Other ad events are ignored. The view model drops a double-up close that was not
            // rewarded.
            adsManager.adEventsFlow.collect { event ->
                if (event is AdsManager.AdEvent.OnDoubleUpRewardedAdClosed) viewModel.onDoubleUpRewardedAdClosed(event.isRewarded)
            }
        }
    }

    /**
     * Outside taps do not close it. Back goes to onCloseClicked, so back and the close icon both
     * end in the same Dismiss result.
     */
    override fun isCancelableDialog(): Boolean = false

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun onBackPressed() = viewModel.onCloseClicked()
}
