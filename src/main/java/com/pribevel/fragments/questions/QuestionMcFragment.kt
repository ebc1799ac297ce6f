/*
 * Plays one multiple-choice question of a level whose question list and current index live in the
 * activity-scoped McGameSessionViewModel. initViews first registers for the hint and level-finish
 * dialog results, then gives the view model the arguments, the current question, its index and
 * whether it is the last one. UI updates come back through UiStateCollector, which is given this
 * fragment. setupQuestion builds the answer list once the list has a height, and
 * McAnswerStateHolder then reports answers and, on tutorials, where the right answer sits.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.McAnswerStateHolder
import app.binding.FragmentQuestionMcBinding
import app.extensions.getNavigationDialogResult
import app.question.navigation.QuestionMcFragmentArgs
import com.pribevel.activities.MainSharedViewModel
import com.pribevel.customViews.HelpsLayout
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.customViews.TapsCanvasView
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.callbacks.LevelMcFinishDialogCallback
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.EHint
import com.pribevel.enums.ESharePlatform
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseQuestionFragment
import com.pribevel.fragments.levels.McGameSessionViewModel
import com.pribevel.superquizmc.R
import models.ListItem
import java.util.Locale

/**
 * A multiple-choice question of the level loaded in [McGameSessionViewModel]; events of its view
 * model are played by [UiStateCollector].
 */
class QuestionMcFragment : BaseQuestionFragment<FragmentQuestionMcBinding>(), McAnswerStateHolder.AnswerCallback,
    TapsCanvasView.TapListener, HelpsLayout.ViewCallback {

    override val viewModel: QuestionMcViewModel by viewModels()
    val mainSharedViewModel: MainSharedViewModel by activityViewModels()
    /**
     * Activity-scoped, so the question list and index are shared by the successive question
     * screens of one level.
     */
    val sessionViewModel: McGameSessionViewModel by activityViewModels()
    val args: QuestionMcFragmentArgs by navArgs()

    /**
     * Built in setupQuestion after layout, and null until then; it serves as the list's adapter.
     */
    var mcAnswerStateHolder: McAnswerStateHolder? = null

    /** Finger pointing at the right answer on a tutorial question. */
    var hintImage: View? = null
    /**
     * Set by setupQuestion; onAnswerLocated adds the finger only while this is true.
     */
    private var isTutorial = false

    /** While enabled, back asks to quit the level instead of leaving. */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.onExitLevelRequested()
    }
    /**
     * Public switch over backCallback; while it is false, back falls through to the dispatcher's
     * other callbacks or to the default behaviour.
     */
    var handleBackPress: Boolean
        get() = backCallback.isEnabled
        set(value) {
            backCallback.isEnabled = value
        }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuestionMcBinding
        get() = FragmentQuestionMcBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.questionMcFragment

    /**
     * The header position is 1-based: with questionIndex 0 out of 10 questions it shows question 1
     * of 10.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithSubTitle(
        getString(R.string.level, args.questionArgs.levelNum),
        String.format(Locale.ENGLISH, getString(R.string.question_index), sessionViewModel.questionIndex + 1, sessionViewModel.questions.size),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun initViews() {
        // Each hint chosen in the hint dialog is forwarded to the view model as an EHint.
        getNavigationDialogResult<EHint>(getCurrentFragmentId(), "chooseHintDialogResult") { viewModel.onHintClicked(it) }
        // The result comes while the dialog's removal is executing; going back waits until it is done.
        getNavigationDialogResult<LevelMcFinishDialogCallback>(getCurrentFragmentId(), "levelMcFinishDialogResult") {
            view?.post { viewModel.onGoBack(it.shouldAvoidInterstitial) }
        }
        // questionIndex must lie within questions, or questions[index] throws. The last-question
        // flag is true when the index equals lastIndex, for example index 9 of 10 questions.
        val index = sessionViewModel.questionIndex
        val questions = sessionViewModel.questions
        viewModel.initBasicData(args, questions[index], index, index == questions.lastIndex)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Collects only while the view is resumed.
            viewModel.uiEvents.collect(UiStateCollector(this@QuestionMcFragment))
        }
    }

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        // The view model decides the follow-up from the dialog type.
        viewModel.onAlertDialogConfirmed(dialogType)
    }

    /**
     * Needs the view to exist; the answer list gets its adapter only after its next layout.
     */
    fun setupQuestion(question: QuestionModel, topicType: ETopicType, answers: List<ListItem>, shouldShowTutorial: Boolean) {
        isTutorial = shouldShowTutorial
        val color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        binding.questionImage.setQuestion(question, QuestionImageLayout.ImagePlace.QUESTION, color, topicType, this)
        binding.tapsLayout.setupIndicators(question)
        binding.helpsLayout.bind(false, this)
        // Each call sets a new LinearLayoutManager.
        binding.answersList.layoutManager = LinearLayoutManager(context)
        // Answer heights share the list's height, so the adapter is made once it is laid out (and set
        // after that layout pass: a layout requested from inside one is dropped).
        binding.answersList.doOnLayout {
            // currentCorrectAnswerIndex tells the holder which answer is right, and it.height is
            // the list's measured height in pixels.
            mcAnswerStateHolder = McAnswerStateHolder(answers, question.currentCorrectAnswerIndex, it.height, this)
            it.post { binding.answersList.adapter = mcAnswerStateHolder }
        }
    }

    fun showCategory(categoryText: String) {
        // The category bar is made visible together with its text.
        binding.categoryLayout.categoryText.text = categoryText
        binding.categoryLayout.root.visibility = View.VISIBLE
    }

    // McAnswerStateHolder.AnswerCallback
    override fun onAnswered(correct: Boolean) = viewModel.onAnswerClicked(correct)

    override fun onAnswerLocated(x: Int, y: Int) {
        // At most one finger is added: once hintImage is set, later locations are ignored.
        if (!isTutorial || hintImage != null) return
        hintImage = ImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_finger)
            // Placed by translation, so x and y act as offsets from where the container lays the
            // image out.
            translationX = x.toFloat()
            translationY = y.toFloat()
        }
        // The container is nullable in the binding, so a layout without it shows no finger.
        binding.tutorialFingerContainer?.addView(hintImage)
    }

    // TapListener
    override fun onPointAdded(nPoints: Int) = viewModel.onTapFree(nPoints)
    /**
     * Spending coins and lacking coins are reported separately, as on the image-question screen.
     */
    override fun onCoinsSpent() = viewModel.onTapHint()
    override fun onNotEnoughCoins() = viewModel.onNoCoinsDialogRequested()

    // HelpsLayout
    override fun onWhatsappClick() = viewModel.onShareClicked(ESharePlatform.WHATSAPP)
    override fun onLineClick() = viewModel.onShareClicked(ESharePlatform.LINE)
    override fun onHintsClick() = viewModel.onHintsDialogRequested()
    /**
     * The video and wheel buttons use helpers from BaseQuestionFragment instead of this view
     * model.
     */
    override fun onVideoClick() = showFreeCoinsDialog()
    override fun onSpinTheWheel() = navigateToLuckyWheel()
}
