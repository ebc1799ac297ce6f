/*
 * Reads the level from the arguments of the question screen under it on the back stack, then
 * starts the view model with the topic and level. It binds the view model's events: the loading
 * spinner, the score, the doubled reward and the close. The score is set against the question
 * count of the activity-scoped McGameSessionViewModel, so that session must still hold the level's
 * questions. The double-up video is requested from AdsManager directly, and only a rewarded
 * double-up close reaches the view model. The reward shown is always the fixed REWARD_AMOUNT, not
 * a value read from the level.
 */
package com.pribevel.fragments.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.findNavController
import app.binding.LevelFinishDialogBinding
import app.extensions.setDebouncedClickListener
import app.extensions.setNavigationResult
import app.levels.Hilt_LevelMcFinishDialogFragment
import app.question.navigation.QuestionMcFragmentArgs
import app.util.CoinFormatter
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.dataClasses.callbacks.LevelMcFinishDialogCallback
import com.pribevel.enums.EDoubleUpStatus
import com.pribevel.enums.ERewardedAdType
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import javax.inject.Inject

/**
 * The end of a multiple-choice level: its score and result, a video to double the reward, and on
 * close the result "levelMcFinishDialogResult" for the question screen.
 */
class LevelMcFinishDialogFragment : Hilt_LevelMcFinishDialogFragment<LevelFinishDialogBinding>() {

    @Inject
    lateinit var adsManager: AdsManager

    private val viewModel: LevelMcFinishDialogViewModel by viewModels()
    /**
     * Scoped to the activity, so it is the same session instance the question screen filled.
     */
    private val sessionViewModel: McGameSessionViewModel by activityViewModels()
    /**
     * Set in setupViews and read by bindResult for the level title.
     */
    private var levelNum = 0

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LevelFinishDialogBinding =
        LevelFinishDialogBinding::inflate

    override fun getWindowSize() = Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun initArgs(args: Bundle?) = Unit

    override fun setupViews() {
        // The level is the one of the question screen under this dialog.
        val questionArgs = findNavController().previousBackStackEntry?.arguments
            ?.let { QuestionMcFragmentArgs.fromBundle(it).questionArgs } ?: return
        levelNum = questionArgs.levelNum
        binding.closeIcon.setDebouncedClickListener { viewModel.dismissDialog() }
        binding.doubleUpCard.setDebouncedClickListener {
            // The video carries REWARD_AMOUNT as its reward, the same amount the dialog shows.
            adsManager.showRewardedAd(
                RewardVideoData(ERewardedAdType.LEVEL_MC_FINISHED_DOUBLE_UP, REWARD_AMOUNT, "level_mc_finish_double_up", "level_mc_finish_double_up")
            )
        }
        // init runs after the listeners are set, so its events find a view ready to draw them.
        viewModel.init(questionArgs.topicId, levelNum)
    }

    override fun subscribeToViewModel() {
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is LevelMcFinishDialogViewModel.UiEvent.SetLoading -> {
                        binding.progressBar.visibility = if (event.isLoading) View.VISIBLE else View.GONE
                        // INVISIBLE keeps the content's space while the spinner shows, so the
                        // dialog does not change size.
                        binding.contentLayout.visibility = if (event.isLoading) View.INVISIBLE else View.VISIBLE
                    }
                    is LevelMcFinishDialogViewModel.UiEvent.InitComplete -> bindResult(event.levelScore, event.eDoubleUpStatus)
                    is LevelMcFinishDialogViewModel.UiEvent.OnDoubleUpRewarded -> {
                        // With the reward of 80 this shows +160.
                        binding.rewardAmountText.text = "+${event.rewardAmount * 2}"
                        binding.doubleUpCard.visibility = View.GONE
                    }
                    is LevelMcFinishDialogViewModel.UiEvent.DismissLevelMcFinishDialog -> {
                        // The flag is wrapped in LevelMcFinishDialogCallback and sent under
                        // levelMcFinishDialogResult before the dismiss.
                        setNavigationResult(LevelMcFinishDialogCallback(event.shouldAvoidInterstitial), "levelMcFinishDialogResult")
                        dismiss()
                    }
                }
            }
        }
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Any rewarded double-up close counts, and it is always passed on with REWARD_AMOUNT;
            // unrewarded closes are ignored.
            adsManager.adEventsFlow.collect { event ->
                if (event is AdsManager.AdEvent.OnDoubleUpRewardedAdClosed && event.isRewarded) viewModel.onDoubleUpRewarded(REWARD_AMOUNT)
            }
        }
    }

    /** The score is the count of right answers; the result bands go by its share of the level. */
    private fun bindResult(levelScore: Int, doubleUpStatus: EDoubleUpStatus) {
        // coerceAtLeast(1) avoids division by zero when the session holds no questions; the score
        // then reads against 1.
        val total = sessionViewModel.questions.size.coerceAtLeast(1)
        // Integer division truncates: 7 right out of 9 gives 700 / 9 = 77.
        val percent = levelScore * 100 / total
        binding.titleText.text = CoinFormatter.getResultTitle(requireContext(), percent)
        binding.subTitleText.text = CoinFormatter.getResultText(requireContext(), percent)
        binding.levelNumText.text = getString(R.string.level, levelNum)
        // For example "7/9", with the raw count of right answers.
        binding.scoreText.text = "$levelScore/$total"
        binding.resultText.text = "$percent%"
        val rewarded = doubleUpStatus == EDoubleUpStatus.REWARDED
        // Shows +160 once the reward is doubled and +80 before.
        binding.rewardAmountText.text = "+${if (rewarded) REWARD_AMOUNT * 2 else REWARD_AMOUNT}"
        binding.doubleUpCard.visibility = if (rewarded) View.GONE else View.VISIBLE
    }

    /**
     * Not cancelable from outside; back goes to dismissDialog, the same path as the close icon.
     */
    override fun isCancelableDialog(): Boolean = false

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun onBackPressed() = viewModel.dismissDialog()

    companion object {
        /** The level reward, as the other level dialogs show it. */
        private const val REWARD_AMOUNT = 80
    }
}
