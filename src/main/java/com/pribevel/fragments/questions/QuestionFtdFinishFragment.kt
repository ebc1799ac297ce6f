/*
 * Shows the result of a solved find-the-differences question and handles what the player chooses
 * next. initViews asks the view model for InitComplete, which fills in the time, the medal and the
 * buttons. Later events move to the next question, leave the screen through the back dispatcher,
 * show or hide the rewarded video, or turn back handling on and off. The outcome of a bonus
 * rewarded ad arrives on the adsManager flow and is passed back to the view model.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import app.binding.FragmentQuestionFtdFinishBinding
import app.extensions.navigateSafeWithDirections
import app.question.navigation.QuestionFtdFinishFragmentArgs
import app.util.TimeFormatter
import com.pribevel.customViews.SolvedBtnsLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.fragments.BaseQuestionFragment
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import java.util.Locale

/**
 * A solved find-the-differences question: its time and medal, the bonus video offer and the way
 * to the next unsolved question.
 */
class QuestionFtdFinishFragment : BaseQuestionFragment<FragmentQuestionFtdFinishBinding>(), SolvedBtnsLayout.ViewCallback {

    override val viewModel: QuestionFtdFinishViewModel by viewModels()
    private val args: QuestionFtdFinishFragmentArgs by navArgs()
    /**
     * Remembered from InitComplete, so HideBonusAd can rebind the buttons with the same
     * last-question layout.
     */
    private var isLastQuestion = false

    /** While enabled, back finishes through the view model (hiding the bonus offer first). */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.onFinishClicked()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuestionFtdFinishBinding
        get() = FragmentQuestionFtdFinishBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.questionFtdFinishFragment

    /**
     * The question number and total come from the navigation arguments and are formatted with
     * English digits.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithSubTitle(
        getString(R.string.level, args.questionArgs.levelNum),
        String.format(Locale.ENGLISH, getString(R.string.question_index), args.questionArgs.questionNum, args.questionArgs.totalQuestions),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as the owner, so the callback is removed when the fragment
        // is destroyed. Registering in onCreate keeps a single registration across view rebuilds.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun initViews() {
        // The values come back as InitComplete and are applied only while the view is resumed.
        viewModel.emitInitComplete()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is QuestionFtdFinishViewModel.QuestionFtdFinishEvent.InitComplete -> {
                        isLastQuestion = event.isAllQuestionsSolvedInLevel
                        // The solving time is kept in seconds.
                        binding.timerText.text = TimeFormatter.formatTimeShort(requireContext(), event.solvingTime * 1000)
                        // The medal is looked up from the same seconds value. For example, a
                        // solvingTime of 42 gives 42000 ms for the text and 42 for the medal
                        // lookup.
                        binding.medalIcon.setImageResource(QuestionModel.getMedalResForTime(event.solvingTime))
                        binding.solvedButtons.bind(this@QuestionFtdFinishFragment, isLastQuestion, event.shouldShowBonusAdButton)
                    }
                    // Dispatching back reaches backCallback first while it is enabled, so the
                    // screen is left only after a SetHandleBackPress event has disabled the
                    // callback.
                    QuestionFtdFinishViewModel.QuestionFtdFinishEvent.Finish -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    is QuestionFtdFinishViewModel.QuestionFtdFinishEvent.NavigateToNextQuestion ->
                        navigateSafeWithDirections(event.action, getCurrentFragmentId())
                    is QuestionFtdFinishViewModel.QuestionFtdFinishEvent.ShowRewardedAd -> adsManager.showRewardedAd(event.rewardVideoData)
                    is QuestionFtdFinishViewModel.QuestionFtdFinishEvent.SetHandleBackPress -> backCallback.isEnabled = event.shouldHandleBackPress
                    // Rebinds with the bonus flag set to false and keeps the last-question state
                    // from InitComplete.
                    QuestionFtdFinishViewModel.QuestionFtdFinishEvent.HideBonusAd -> binding.solvedButtons.bind(this@QuestionFtdFinishFragment, isLastQuestion, false)
                }
            }
        }
        // Only the closing of a bonus rewarded ad matters here; whether the reward was earned, and
        // its amount, go to the view model.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            adsManager.adEventsFlow.collect { event ->
                if (event is AdsManager.AdEvent.OnBonusRewardedAdClosed) viewModel.onAnswerResult(event.isRewarded, event.rewardAmount)
            }
        }
    }

    // SolvedBtnsLayout
    override fun onNext() = viewModel.onNextQuestionClicked()
    /**
     * Back and declining the bonus each have their own view-model call here, unlike the
     * image-question screen, where they all move on.
     */
    override fun onBack() = viewModel.onFinishClicked()
    override fun onVideoBonusClick() = viewModel.onBonusDismissed()
    override fun onVideoSelected() = viewModel.onBonusAdClicked()
}
