/*
 * Hosts an image question whose logic lives in QuestionViewModel. initViews starts the view model,
 * and onStart, onResume and onPause report each lifecycle step to it. View-model events go to
 * ViewStateCollector and ad events from adsManager go to AdsStateCollector; both collectors
 * receive this fragment itself. Input from the keyboard, the tap canvas, the help bar and the
 * solved buttons reaches the view model through the callback interfaces this class implements, so
 * the fragment keeps almost no game state.
 */
package com.pribevel.fragments.questions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import app.binding.FragmentQuestionBinding
import app.question.navigation.QuestionFragmentArgs
import com.pribevel.activities.MainSharedViewModel
import com.pribevel.customViews.HelpsLayout
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.customViews.SolvedBtnsLayout
import com.pribevel.customViews.TapsCanvasView
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.ESharePlatform
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseQuestionFragment
import com.pribevel.superquizmc.R
import java.util.Locale

/**
 * The image question: letter keyboard, taps and hints; events of its view model are played by
 * [ViewStateCollector], ad results by [AdsStateCollector].
 */
class QuestionFragment : BaseQuestionFragment<FragmentQuestionBinding>(), BlocksKeyboardLayout.BlocksKeyboardCallback,
    TapsCanvasView.TapListener, HelpsLayout.ViewCallback, SolvedBtnsLayout.ViewCallback {

    override val viewModel: QuestionViewModel by viewModels()
    /**
     * Activity-scoped and public, so code holding this fragment, such as the collectors, can reach
     * it.
     */
    val mainSharedViewModel: MainSharedViewModel by activityViewModels()
    /**
     * Only the level, the question number and the total are read here, all for the header.
     */
    private val args: QuestionFragmentArgs by navArgs()

    /** Hand pointing at the image until the first free tap of the tutorial; this layout has none. */
    var tutorialHandView: View? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuestionBinding
        get() = FragmentQuestionBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.questionFragment

    /**
     * Formatted with Locale.ENGLISH, so the numbers use Western digits whatever the device
     * language is.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithSubTitle(
        getString(R.string.level, args.questionArgs.levelNum),
        String.format(Locale.ENGLISH, getString(R.string.question_index), args.questionArgs.questionNum, args.questionArgs.totalQuestions),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun initViews() {
        viewModel.init()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Two separate repeating jobs let view-model events and ad events be collected at the same
        // time; each one stops below RESUMED.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect(ViewStateCollector(this@QuestionFragment))
        }
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            adsManager.adEventsFlow.collect(AdsStateCollector(this@QuestionFragment))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so it also fires when the app comes back from the background, not
        // only on the first entry.
        viewModel.onEnterQuestion()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onFragmentPaused below, so the view model sees every resume followed by a
        // pause.
        viewModel.onFragmentResumed()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onFragmentPaused()
    }

    /**
     * Fills the image, the tap indicators, the category and the help bar, then shows either the
     * solved state or the letter keyboard. An already solved question never has its keyboard
     * initialised.
     */
    fun initQuestion(
        question: QuestionModel,
        topicType: ETopicType,
        shouldShowBonusAdButton: Boolean,
        isLastQuestionInLevelOrAllSolved: Boolean,
        isTutorialQuestion: Boolean,
    ) {
        val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        binding.questionImage.setQuestion(question, QuestionImageLayout.ImagePlace.QUESTION, color, topicType, this)
        binding.tapsLayout.setupIndicators(question)
        binding.categoryLayout.setCategory(question.category)
        binding.helpsLayout.bind(false, this)
        if (question.isQuestionSolved) {
            onQuestionSolvedUi(question, shouldShowBonusAdButton, isLastQuestionInLevelOrAllSolved)
        } else {
            // The keyboard lays out its blocks for the full screen width in pixels.
            binding.blocksKeyboard.initWithQuestion(question, resources.displayMetrics.widthPixels, isTutorialQuestion, this)
        }
    }

    /** Shows the answer and the next / back / bonus-video buttons in place of the keyboard. */
    fun onQuestionSolvedUi(solvedQuestion: QuestionModel, shouldShowBonusAdButton: Boolean, isLastQuestionInLevelOrAllSolved: Boolean) {
        binding.answerText.text = solvedQuestion.answerTxt
        binding.answerText.visibility = View.VISIBLE
        // The keyboard and the helps are GONE rather than hidden, so the answer and the buttons
        // take their space.
        binding.blocksKeyboard.visibility = View.GONE
        binding.helpsLayout.visibility = View.GONE
        binding.solvedButtons.visibility = View.VISIBLE
        binding.solvedButtons.bind(this, isLastQuestionInLevelOrAllSolved, shouldShowBonusAdButton)
    }

    // BlocksKeyboardCallback: a full right board solves, a full wrong one is a wrong answer.
    override fun onAllSolved() = viewModel.onQuestionSolved(true)
    override fun onAllPlaced() = viewModel.onWrongAnswer()

    // TapListener
    override fun onPointAdded(nPoints: Int) = viewModel.onTapFree(nPoints)
    /**
     * Spending coins on a tap and being refused for lack of coins are separate events; the refusal
     * only asks for the no-coins dialog.
     */
    override fun onCoinsSpent() = viewModel.onTapHint()
    override fun onNotEnoughCoins() = viewModel.onNoCoinsDialogRequested()

    // HelpsLayout
    override fun onWhatsappClick() = viewModel.onShareClicked(ESharePlatform.WHATSAPP)
    override fun onLineClick() = viewModel.onShareClicked(ESharePlatform.LINE)
    override fun onHintsClick() = viewModel.onHintsDialogRequested()
    /**
     * The video and wheel buttons use helpers from BaseQuestionFragment instead of going through
     * this view model.
     */
    override fun onVideoClick() = showFreeCoinsDialog()
    override fun onSpinTheWheel() = navigateToLuckyWheel()

    // SolvedBtnsLayout: next, back (last question) and "no thanks" all move on; the video takes
    // the bonus first.
    override fun onNext() = viewModel.onNextQuestion()
    override fun onBack() = viewModel.onNextQuestion()
    override fun onVideoBonusClick() = viewModel.onNextQuestion()
    /**
     * Only this button starts the bonus video; the three callbacks above go straight to
     * onNextQuestion.
     */
    override fun onVideoSelected() = viewModel.onBonusVideoClicked()
}
