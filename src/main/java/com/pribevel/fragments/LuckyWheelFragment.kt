/*
 * Shows a prize wheel that turns only when the view model says so, and keeps the spin counter and
 * spin button in step with the view model's states. initViews gives the context to the view model.
 * subscribeToViewModel then collects two flows: view-model states set up the wheel, spin it,
 * update the counter, show ads and toggle clickability, while closed-rewarded-ad events from the
 * ads manager go back to the view model. setupWheel has to run from InitComplete before any spin
 * state, since it loads the items and listeners into the wheel.
 */
package com.pribevel.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.fragments.LuckyWheelViewModel.LuckyWheelState
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import app.binding.FragmentLuckyWheelBinding
import rubikstudio.library.LuckyWheelItem
import rubikstudio.library.LuckyWheelView

class LuckyWheelFragment : BaseFragment<FragmentLuckyWheelBinding>() {

    private val viewModel: LuckyWheelViewModel by viewModels()

    override fun initViews() {
        viewModel.init(requireContext())
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLuckyWheelBinding
        get() = FragmentLuckyWheelBinding::inflate

    override fun getHeaderItem(): HeaderItem = HeaderItem(getString(R.string.spin_the_wheel))

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Collection runs only while the view lifecycle is at least RESUMED. It is cancelled when
        // the view drops below that and started again each time it returns.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.actions.collect { state ->
                when (state) {
                    is LuckyWheelState.InitComplete -> setupWheel(state.luckyWheelItems, state.spinsAmount)
                    is LuckyWheelState.OnSpinLuckyWheel -> {
                        updateWheelRound(state.luckyWheelTargetIndex, state.roundsCount)
                        updateSpinsAmount(state.spinsAmount)
                    }
                    is LuckyWheelState.ShowRewardedAd -> adsManager.showRewardedAd(state.rewardedVideoData)
                    is LuckyWheelState.UpdateLuckyWheelSpinLayout -> updateSpinsAmount(state.spinsAmount)
                    is LuckyWheelState.SetLuckyWheelSpinClickable -> binding.spinLayout.isClickable = state.isClickable
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Only the closed event for the wheel-spin rewarded ad is passed on, with its
            // isRewarded flag. Every other ad event falls through to Unit and is ignored.
            adsManager.adEventsFlow.collect { event ->
                when (event) {
                    is AdsManager.AdEvent.OnLuckyWheelSpinRewardedAdClosed -> viewModel.onLuckyWheelRewardedAdClosed(event.isRewarded)
                    else -> Unit
                }
            }
        }
    }

    private fun setupWheel(luckyWheelItems: List<LuckyWheelItem>, spinsAmount: Int) {
        binding.luckyWheel.apply {
            setData(luckyWheelItems)
            // Touch is turned off so the wheel turns only through setRound and startLuckyWheelWithTargetIndex when the view
            // model emits OnSpinState.
            setTouchEnabled(false)
            // The wheel reports its final landing index to onAchievementReached, so the view model
            // learns the result. Each item that passes during the turn triggers playRotationSound,
            // so the sound follows the animation.
            setLuckyRoundItemSelectedListener(object : LuckyWheelView.LuckyRoundItemSelectedListener {
                override fun LuckyRoundItemSelected(index: Int) {
                    viewModel.onAchievementReached(index)
                }
                override fun onItemPassed(index: Int) {
                    viewModel.playRotationSound()
                }
            })
        }

        binding.spinLayout.setOnClickListener {
            viewModel.onLuckyWheelSpinClicked()
        }

        binding.watchAdLayout.setOnClickListener {
            viewModel.showRewardedAd()
        }

        // This runs just before the next draw, after the wheel has been measured. Sizes read
        // earlier could still be zero. For example, a wheel 1000 px wide and 800 px high gives a
        // spin layout of 300 by 240 px.
        binding.luckyWheel.doOnPreDraw {
            val width = (binding.luckyWheel.getLuckyWheelWidth() * 0.3).toInt()
            val height = (binding.luckyWheel.getLuckyWheelHeight() * 0.3).toInt()
            val margin = binding.luckyWheel.getLuckyWheelTopMargin()

            // Size the spin button relative to the wheel and align it with the wheel's top margin.
            with(ConstraintSet()) {
                clone(binding.root)
                constrainWidth(R.id.layout_spin, width)
                constrainHeight(R.id.layout_spin, height)
                setMargin(R.id.layout_spin, ConstraintSet.TOP, margin)
                applyTo(binding.root)
            }
        }

        updateSpinsAmount(spinsAmount)
    }

    private fun updateSpinsAmount(spinsAmount: Int) {
        // With zero spins the title is hidden and the spin image is shown. Any other count,
        // including a negative one, shows the title instead. The count is written to the subtitle
        // in both cases.
        if (spinsAmount == 0) {
            binding.titleText.visibility = View.GONE
            binding.spinImage.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.spinImage.visibility = View.GONE
        }

        binding.subtitleText.text = spinsAmount.toString()
    }

    private fun updateWheelRound(luckyWheelTargetIndex: Int, roundsCount: Int) {
        // The number of rounds is set before startLuckyWheelWithTargetIndex starts the turn toward the target index.
        binding.luckyWheel.setRound(roundsCount)
        binding.luckyWheel.startLuckyWheelWithTargetIndex(luckyWheelTargetIndex)
    }

    /**
     * Gives the base class this screen's resource id.
     */
    override fun getCurrentFragmentId(): Int = R.id.luckyWheelFragment
}
