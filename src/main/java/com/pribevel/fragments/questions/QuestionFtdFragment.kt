/*
 * Runs one question screen that shows an image question in an FtdLayout and its helps, lives and
 * points in a HelpsFtdLayout, with QuestionFtdViewModel holding the logic. Both layouts report
 * taps through the callback overrides at the end, and each forwards to one view model method. The
 * view model answers with UiEvents, which UiEventCollector turns into view updates, ads, toasts or
 * navigation. Both layouts are bound only when an InitComplete event arrives, and initViews starts
 * that by calling viewModel.init.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import app.binding.FragmentQuestionFtdBinding
import app.extensions.navigateSafeWithDirections
import app.util.TimeFormatter
import com.pribevel.fragments.BaseQuestionFragment
import app.question.navigation.QuestionFtdFragmentArgs
import com.pribevel.activities.MainSharedViewModel
import com.pribevel.customViews.FtdLayout
import com.pribevel.customViews.HelpsFtdLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EFtdFruit
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class QuestionFtdFragment : BaseQuestionFragment<FragmentQuestionFtdBinding>(), HelpsFtdLayout.ViewCallback, FtdLayout.FtdLayoutCallback {
    private val args: QuestionFtdFragmentArgs by navArgs()
    override val viewModel: QuestionFtdViewModel by viewModels()
    private val mainSharedViewModel: MainSharedViewModel by activityViewModels()

    /**
     * A new instance is created each time collection restarts in subscribeToViewModel; it keeps no
     * state of its own.
     */
    private inner class UiEventCollector : FlowCollector<QuestionFtdViewModel.UiEvent> {

        override suspend fun emit(value: QuestionFtdViewModel.UiEvent) {
            when (value) {
                is QuestionFtdViewModel.UiEvent.ShowHeartCountToast -> {
                    // Shows the current and maximum lives from the event in the lives_count_txt
                    // format string.
                    TimeFormatter.showToastSafely(context, getString(R.string.lives_count_txt, value.livesAmount, value.maxLives))
                }
                is QuestionFtdViewModel.UiEvent.ShowRewardedAd -> adsManager.showRewardedAd(value.rewardVideoData)
                is QuestionFtdViewModel.UiEvent.InitComplete -> bindQuestion(value.questionModel, value.eFruit, value.livesAmount, value.isFirstQuestionInGame)
                is QuestionFtdViewModel.UiEvent.NavigateForward -> navigateSafeWithDirections(value.action, getCurrentFragmentId())

                // Redraws the points display in the helps layout after a correct answer.
                QuestionFtdViewModel.UiEvent.OnCorrectClicked -> binding.helpsFtdLayout.renderFtdPoints()
                is QuestionFtdViewModel.UiEvent.OnQuestionSolved -> mainSharedViewModel.onNormalQuestionSolved(value.topicId, value.levelNum)
                is QuestionFtdViewModel.UiEvent.OnShareQuestion -> binding.ftdLayout.share(value.eSharePlatform)

                QuestionFtdViewModel.UiEvent.OnRevealAnswer -> binding.ftdLayout.revealAnswer()
                // The back callback disabled itself before raising this dialog request, so this
                // re-dispatched back press reaches the next handler instead of looping into
                // onDialogRequested again.
                QuestionFtdViewModel.UiEvent.OnDialogRequested -> activity?.onBackPressed()
                QuestionFtdViewModel.UiEvent.OnRevealOneDifference -> binding.ftdLayout.revealOneDifference()

                is QuestionFtdViewModel.UiEvent.InitHeartIcon -> binding.helpsFtdLayout.updateHeartProgress(value.livesAmount)
            }
        }
    }

    private fun bindQuestion(questionModel: QuestionModel, fruit: EFtdFruit, lives: Int, isFirstQuestion: Boolean) {
        // Both layouts get this fragment as their callback, so their taps come back through the
        // overrides below.
        binding.ftdLayout.bind(questionModel, isFirstQuestion, callback = this)
        binding.helpsFtdLayout.bind(questionModel, fruit, lives, callback = this)
    }

    override fun getCurrentFragmentId() = R.id.questionFtdFragment

    override fun initViews() {
        viewModel.init()
    }

    override fun getHeaderItem(): HeaderItem {
        // Locale.ENGLISH keeps the question number and total in Western digits whatever the device
        // locale is.
        val levelTitle = String.format(Locale.ENGLISH, getString(R.string.question_index), args.questionArgs.questionNum, args.questionArgs.totalQuestions)
        val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        val leftTitle = getString(R.string.level, args.questionArgs.levelNum)
        return HeaderItem.createSimpleHeaderWithSubTitle(leftTitle, levelTitle, color)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuestionFtdBinding
        get() = FragmentQuestionFtdBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing the fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed. It is enabled from the start, so the first back press is intercepted.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // After this the callback no longer intercepts back presses. That is what lets the
                // onBackPressed issued for OnDialogRequested go through.
                this.isEnabled = false
                viewModel.onDialogRequested()
            }
        })
        super.onCreate(savedInstanceState)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Collection starts whenever the view lifecycle reaches RESUMED and is cancelled when it
        // drops below it, so events are handled only while the screen is resumed.
        this.viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect(UiEventCollector())
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onStart.
        viewModel.onContinueClicked()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onEnterQuestion()
    }

    override fun onSkipClicked() {
        viewModel.onWrongClicked()
    }

    override fun onRevealClicked() {
        // Calls the same init that initViews calls when the view is set up.
        viewModel.init()
    }

    override fun onHintClicked() {
        viewModel.onCorrectClicked()
    }

    override fun onPauseClicked() {
        viewModel.logCorrect()
    }

    override fun onWheelClicked() {
        viewModel.onCloseClicked()
    }

    override fun onLongPressed() {
        viewModel.onRevealAnswerClicked()
    }

    override fun onHeartClicked() {
        viewModel.onLivesClicked()
    }

    override fun onClick() {
        // Always requests the REVEAL_ONE_DIFFERENCE hint, whatever part of the layout triggered
        // the click.
        viewModel.onHintClicked(EHint.REVEAL_ONE_DIFFERENCE)
    }

    override fun onVideoClicked() {
        viewModel.onNextClicked()
    }
}
