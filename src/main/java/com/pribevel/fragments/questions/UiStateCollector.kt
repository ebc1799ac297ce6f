package com.pribevel.fragments.questions

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.extensions.navigateSafe
import app.extensions.navigateSafeWithDirections
import app.extensions.shake
import app.question.navigation.QuestionMcFragmentDirections
import com.pribevel.enums.EAlertDialogType
import com.pribevel.fragments.questions.QuestionMcViewModel.QuestionEvent
import com.pribevel.fragments.questions.QuestionMcViewModel.QuestionEvent.*
import com.pribevel.superquizmc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UiStateCollector(
    private val fragment: QuestionMcFragment,
) : FlowCollector<QuestionMcViewModel.QuestionEvent> {
    override suspend fun emit(event: QuestionEvent) {
        when (event) {
            is InitComplete -> {
                fragment.setupQuestion(
                    event.questionModel,
                    event.topicType,
                    event.mcAnswersData,
                    event.shouldShowTutorial
                )
            }
            is QuestionEvent.RemoveOneAnswerHint -> {
                fragment.mcAnswerStateHolder?.removeAnswer(event.removeAnswerIndex)
            }
            QuestionEvent.HintApplied -> {
                // Tied to the fragment lifecycle, so the pending reset is dropped if the fragment
                // is destroyed within the 500 ms.
                fragment.lifecycleScope.launch {
                    // Wait before resetting the answers on the main thread
                    delay(500L)
                    // Explicit main dispatcher because resetAnswers touches views.
                    launch(Dispatchers.Main) {
                        fragment.binding.answersView.resetAnswers()
                    }
                }
            }
            is OnAnswerQuestion -> {
                // Selection is cleared for both outcomes, so a wrong answer also leaves nothing
                // selected.
                fragment.mcAnswerStateHolder?.clearSelection()

                if (event.answerCorrectly) {
                    fragment.binding.answersView
                        .hideAnswers(200)

                    // Called right after the 200 ms hide animation starts, not after it ends.
                    fragment.viewModel.onCorrectAnswer()
                } else {
                    fragment.binding.cvQuestion
                        .shake(500L)
                }
            }
            is ShowCategory -> {
                fragment.showCategory(event.categoryText)
            }
            ShowTutorialStart -> {
                fragment.adsManager.showInterstitial()
            }
            is OnShareQuestion -> {
                fragment.binding.answersView.shareQuestion(event.sharePlatform)
            }
            is OnTapFree -> {
                with(fragment.binding) {
                    tapsLayout.animateIndicator(event.tapNum)
                    // Only the first tap of a tutorial question swaps the hint image for the hints
                    // frame; later taps just animate the indicator.
                    if (event.tutorialQuestion && event.tapNum == 1) {
                        fragment.hintImage?.clearAnimation()
                        fragment.hintImage?.visibility = View.GONE
                        hintsFrame?.visibility = View.VISIBLE
                    }
                }
            }
            is ShowHintsDialog -> {
                fragment.navigateSafe(
                    R.id.action_global_chooseHintDialogFragment,
                    fragment.currentFragmentId,
                    bundleOf("hintsDialogData" to event.hintsDialogData)
                )
            }
            is NavigateToNextQuestion -> {
                // View model is told before navigating, so its state moves on even if
                // navigateSafeWithDirections skips the action.
                fragment.viewModel.onNavigateToNextQuestion()
                val directions = QuestionMcFragmentDirections.actionSelf(event.questionArgs)

                // Navigates to itself with new arguments; questionMcFragment is passed as the
                // expected current destination.
                fragment.navigateSafeWithDirections(directions, R.id.questionMcFragment)
            }
            NavigateToEnd -> {
                fragment.navigateSafeWithDirections(
                    QuestionMcFragmentDirections.actionToLevelMcFinishDialogFragment(),
                    fragment.currentFragmentId
                )
            }
            is GoBack -> {
                // onNextClicked() is evaluated here and its result handed to the shared view model
                // before leaving.
                fragment.mainSharedViewModel.onLevelMcFinished(
                    event.topicId,
                    fragment.viewModel.onNextClicked(),
                    event.shouldAvoidInterstitial
                )
                // Back press runs after the level result is reported; a null activity makes it a
                // no-op.
                fragment.activity?.onBackPressed()
            }
            ExitLevel -> {
                fragment.showAlertDialog(
                    fragment.getString(R.string.quit_mc_level_dialog_title),
                    fragment.getString(R.string.quit_mc_level_dialog_message),
                    fragment.getString(R.string.quit_mc_level_dialog_positive),
                    fragment.getString(R.string.quit_mc_level_dialog_negative),
                    alertDialogType = EAlertDialogType.QUIT_LEVEL_MC
                )
            }
            is SetHandleBackPress -> {
                // Only stores the flag; back handling reads it elsewhere in the fragment.
                fragment.handleBackPress = event.shouldHandleBackPress
            }
        }
    }
}
