/*
 * Turns each question event from the view model into fragment work. It fills or updates the
 * question screen, reports solved levels to the shared view model, navigates, toggles the loader,
 * drives the letter keyboard and image, and shows ads. It keeps no state of its own, and
 * everything goes through the fragment's binding, view models, ads manager and navigation helpers.
 * Events that no branch matches fall through to an empty branch.
 */
package com.pribevel.fragments.questions

import android.view.View
import app.extensions.getNavigationDialogResult
import app.extensions.navigateSafe
import app.extensions.navigateSafeWithDirections
import app.extensions.shake
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(
    private val fragment: QuestionFragment
) : FlowCollector<QuestionViewModel.QuestionEvent> {

    override suspend fun emit(value: QuestionViewModel.QuestionEvent) {
        when (value) {
            is QuestionViewModel.QuestionEvent.InitComplete -> {
                fragment.initQuestion(
                    value.questionModel,
                    value.topicType,
                    value.shouldShowBonusAdButton,
                    value.isLastQuestionInLevelOrAllSolved,
                    value.isTutorialQuestion,
                )
            }

            is QuestionViewModel.QuestionEvent.OnQuestionSolved -> {
                fragment.onQuestionSolvedUi(
                    solvedQuestion = value.questionModel,
                    shouldShowBonusAdButton = value.shouldShowBonusAdButton,
                    isLastQuestionInLevelOrAllSolved = value.isLastQuestionInLevelOrAllSolved
                )
            }

            is QuestionViewModel.QuestionEvent.UpdateMainSharedViewModel -> {
                // Solving a normal question reports its topic id and level number to the shared
                // view model.
                fragment.mainSharedViewModel.onNormalQuestionSolved(value.topicId, value.levelNum)
            }

            is QuestionViewModel.QuestionEvent.NavigateToNextQuestion -> {
                fragment.navigateSafeWithDirections(
                    value.action,
                    fragment.getCurrentFragmentId()
                )
            }

            is QuestionViewModel.QuestionEvent.ShowLoader -> {
                // The loader and the question content are never shown together: showing the loader
                // hides the top parent, and hiding it shows the top parent again.
                if (value.shouldShow) {
                    fragment.binding.topParent.visibility = View.GONE
                    fragment.binding.progressBar.visibility = View.VISIBLE
                } else {
                    fragment.binding.topParent.visibility = View.VISIBLE
                    fragment.binding.progressBar.visibility = View.GONE

                }
            }

            is QuestionViewModel.QuestionEvent.OnShareQuestion -> {
                fragment.binding.questionImage.shareQuestion(value.eSharePlatform)
            }

            QuestionViewModel.QuestionEvent.WrongAnswer -> {
                fragment.binding.questionCard.shake(500L)
                fragment.binding.blocksKeyboard.showWrongAnswer()
            }

            // Each of the three hint events maps to one keyboard action with no arguments, so the
            // keyboard decides which letters are affected.
            QuestionViewModel.QuestionEvent.RemoveUnnecessaryLetters -> {
                fragment.binding.blocksKeyboard.removeUnnecessaryLetters()
            }

            QuestionViewModel.QuestionEvent.RevealAnswer -> {
                fragment.binding.blocksKeyboard.revealAnswer()
            }

            QuestionViewModel.QuestionEvent.RevealLetter -> {
                fragment.binding.blocksKeyboard.revealLetter()
            }

            QuestionViewModel.QuestionEvent.ImageZoomOut -> {
                fragment.binding.questionImage.zoomOut()
            }

            is QuestionViewModel.QuestionEvent.ShowHintsDialog -> {
                // The handler for the dialog's EHint result is set up under this key before
                // navigating to the dialog. The chosen hint then goes to the view model in the
                // same way as in HintResultObserver.
                fragment.getNavigationDialogResult<EHint>(
                    currentId = fragment.getCurrentFragmentId(),
                    key = "chooseHintDialogResult"
                ) {
                    fragment.viewModel.onHintClicked(it)
                }

                fragment.navigateSafe(
                    R.id.action_global_chooseHintDialogFragment,
                    fragment.getCurrentFragmentId(),
                    value.args
                )
            }

            is QuestionViewModel.QuestionEvent.ShowLevelComplete -> {
                // Level completion closes this screen through the activity's back press. If the
                // fragment has no activity, the safe call does nothing.
                fragment.activity?.onBackPressed()
            }

            // In this branch, the result dialog event only shows an interstitial ad.
            QuestionViewModel.QuestionEvent.ShowResultDialog -> {
                fragment.adsManager.showInterstitialAd()
            }

            is QuestionViewModel.QuestionEvent.ShowRewardedAd -> {
                fragment.adsManager.showRewardedAd(value.rewardVideoData)
            }

            is QuestionViewModel.QuestionEvent.OnTapFree -> {
                    // Each free tap moves the taps indicator to the given tap number. When the
                    // tutorial should start, the hand hint is stopped and hidden before the
                    // keyboard tutorial begins.
                    fragment.binding.tapsLayout.animateIndicator(value.tapNum)
                    if (value.shouldStartTutorial) {
                        fragment.tutorialHandView?.clearAnimation()
                        fragment.tutorialHandView?.visibility = View.GONE
                        fragment.binding.blocksKeyboard.startTutorial()
                    }
            }

            else -> {}
        }
    }
}
