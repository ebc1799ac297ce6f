/*
 * Turns each QuestionEvent from QuestionMcViewModel into work on the owning QuestionMcFragment:
 * building the question, updating answer and tap indicators, showing ads and dialogs, sharing, and
 * navigating. It keeps no state of its own. Every branch acts through the fragment's binding,
 * fields, view models or navigation helpers. Several branches report back to a view model, such as
 * onCorrectAnswer, onAlertDialogShown, onNavigateToNextQuestion and onLevelMcFinished, so the
 * order of calls inside a branch matters.
 */
package com.pribevel.fragments.questions

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.extensions.navigateSafe
import app.extensions.navigateSafeWithDirections
import app.extensions.fadeView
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

/**
 * Holds only the fragment reference. emit runs in the collecting coroutine's context, and the
 * branches that touch views directly rely on that context.
 */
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
                // If mcAnswerStateHolder is null, the removal is dropped without error.
                fragment.mcAnswerStateHolder?.markRemovedByHint(event.removeAnswerIndex)
            }
            QuestionEvent.HintApplied -> {
                // The work runs in the fragment's lifecycleScope, so emit returns at once instead
                // of suspending for the delay. The pending zoom is also cancelled if that scope
                // ends during the 500 ms wait.
                fragment.lifecycleScope.launch {
                    // Wait for the hints dialog to close before zooming the image out on the main thread
                    delay(500L)
                    // Explicit main dispatcher because zoomOut touches views.
                    launch(Dispatchers.Main) {
                        fragment.binding.questionImage.zoomOut()
                    }
                }
            }
            is OnAnswerQuestion -> {
                // The right answer is marked for both outcomes, so a wrong answer also shows it.
                fragment.mcAnswerStateHolder?.markCorrectAnswer()

                // On a correct answer, the answers fade out and the view model is notified. On a
                // wrong answer, only the card shakes, and nothing is reported to the view model
                // from here.
                if (event.isAnswerCorrectly) {
                    fragment.binding.answersList.fadeView(1f, 0f, 200, 0)

                    fragment.viewModel.onCorrectAnswer()
                } else {
                    fragment.binding.questionCard
                        .shake(500L)
                }
            }
            is ShowCategory -> {
                fragment.showCategory(event.categoryText)
            }
            // This branch only shows an interstitial ad; it changes no tutorial views.
            ShowTutorialStart -> {
                fragment.adsManager.showInterstitialAd()
            }
            is OnShareQuestion -> {
                fragment.binding.questionImage.shareQuestion(event.eSharePlatform)
            }
            is OnTapFree -> {
                with(fragment.binding) {
                    tapsLayout.animateIndicator(event.tapNum)
                    // Only the first tap of a tutorial question hides the hint image and shows the
                    // helps layout. Later taps, and taps on normal questions, only animate the
                    // indicator.
                    if (event.isTutorialQuestion && event.tapNum == 1) {
                        fragment.hintImage?.clearAnimation()
                        fragment.hintImage?.visibility = View.GONE
                        helpsLayout.visibility = View.VISIBLE
                    }
                }
            }
            is ShowHintsDialog -> {
                // Opens the hint chooser through a global action from the current destination. The
                // dialog must read its data under the same "hintsDialogData" key.
                fragment.navigateSafe(
                    R.id.action_global_chooseHintDialogFragment,
                    fragment.getCurrentFragmentId(),
                    bundleOf("hintsDialogData" to event.hintsDialogData)
                )
            }
            is NavigateToNextQuestion -> {
                // The session is told before navigating, so its state moves on even if
                // navigateSafeWithDirections skips the action.
                fragment.sessionViewModel.onNavigateToNextQuestion()
                // Navigates from QuestionMcFragment to itself, carrying the next question's args.
                val directions = QuestionMcFragmentDirections.actionSelf(event.questionArgs)

                fragment.navigateSafeWithDirections(directions, R.id.questionMcFragment)
            }
            NavigateToEnd -> {
                // Unlike the next-question branch, this one reads the current destination id from
                // the fragment instead of using a fixed id.
                fragment.navigateSafeWithDirections(
                    QuestionMcFragmentDirections.actionToLevelMcFinishDialogFragment(),
                    fragment.getCurrentFragmentId()
                )
            }
            is GoBack -> {
                // The level result is handed to the shared view model before leaving.
                fragment.mainSharedViewModel.onLevelMcFinished(
                    event.topicId,
                    fragment.args.questionArgs.levelNum,
                    event.shouldAvoidInterstitial
                )
                // If activity is null, the back press is skipped, but the level result above has
                // already been recorded.
                fragment.activity?.onBackPressed()
            }
            ExitLevel -> {
                fragment.showAlertDialog(
                    fragment.getString(R.string.quit_mc_level_dialog_title),
                    fragment.getString(R.string.quit_mc_level_dialog_message),
                    fragment.getString(R.string.quit_mc_level_dialog_positive),
                    fragment.getString(R.string.quit_mc_level_dialog_negative),
                    dialogType = EAlertDialogType.QUIT_LEVEL_MC
                )
                // Reports the same QUIT_LEVEL_MC type that was passed to showAlertDialog.
                fragment.viewModel.onAlertDialogShown(EAlertDialogType.QUIT_LEVEL_MC)
            }
            is SetHandleBackPress -> {
                // The flag turns the fragment's quit-on-back callback on or off.
                fragment.handleBackPress = event.shouldHandle
            }
        }
    }
}
