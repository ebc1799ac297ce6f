/*
 * Shows one level's questions in a flexbox grid with centred rows and passes taps to
 * AllQuestionsViewModel. Questions are reloaded on every resume and arrive as InitComplete events
 * that replace the adapter's data. A tap goes to the view model, which answers with either a
 * navigation or a RetryPrompt. Only the retry dialog's positive button is sent back to the view
 * model, tagged with its dialog type.
 */
package com.pribevel.fragments.questions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import adapters.QuestionAdapter
import app.binding.FragmentAllQuestionsBinding
import app.extensions.getAllQuestionsItemHeight
import app.extensions.navigateSafeWithDirections
import app.question.navigation.AllQuestionsFragmentArgs
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.fragments.BaseFragment
import com.pribevel.superquizmc.R

/**
 * The questions of one level as a grid of images; a solved find-the-differences question asks
 * before it is played again.
 */
class AllQuestionsFragment : BaseFragment<FragmentAllQuestionsBinding>(), QuestionAdapter.QuestionClickListener {

    private val viewModel: AllQuestionsViewModel by viewModels()
    /**
     * Supplies the topic title and the level number for the header.
     */
    private val args: AllQuestionsFragmentArgs by navArgs()
    /**
     * Kept across view recreation and created only on the first initViews.
     */
    private var adapter: QuestionAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAllQuestionsBinding
        get() = FragmentAllQuestionsBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.allQuestionsFragment

    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithSubTitle(
        args.questionArgs.topicTitle,
        getString(R.string.level, args.questionArgs.levelNum),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun initViews() {
        // Items fill rows and each row is centred, so a short last row sits in the middle.
        binding.rvQuestions.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }
        // The item height is computed from the device, and the adapter reports taps back to this
        // fragment through QuestionClickListener.
        if (adapter == null) adapter = QuestionAdapter(requireContext().getAllQuestionsItemHeight(), this)
        binding.rvQuestions.adapter = adapter
        // Scroll state is restored only once the adapter holds items, because the data arrives
        // later through loadQuestions.
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so questions solved meanwhile show as solved.
        viewModel.loadQuestions()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is AllQuestionsViewModel.ViewEvent.InitComplete -> adapter?.updateQuestions(event.data, event.dbTypeCode, event.topicType)
                    is AllQuestionsViewModel.ViewEvent.NavigateToQuestion -> navigateSafeWithDirections(event.action, getCurrentFragmentId())
                    // Only the positive button reaches the view model, through
                    // onAlertDialogPositiveClicked, tagged RETRY_QUESTION_FTD.
                    AllQuestionsViewModel.ViewEvent.RetryPrompt -> showAlertDialog(
                        message = getString(R.string.retry_ftd_question_dialog_message),
                        positiveButton = getString(R.string.retry),
                        negativeButton = getString(R.string.back),
                        dialogType = EAlertDialogType.RETRY_QUESTION_FTD
                    )
                    AllQuestionsViewModel.ViewEvent.EmptyState -> Unit
                }
            }
        }
    }

    /**
     * The base class handles the click first, and then the view model decides the follow-up from
     * the dialog type.
     */
    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        viewModel.onAlertDialogAction(dialogType)
    }

    /**
     * Forwards the question together with its position in the list and the list size.
     */
    override fun onQuestionClicked(question: QuestionModel, questionIndex: Int, totalQuestions: Int) =
        viewModel.onQuestionClicked(question, questionIndex, totalQuestions)

    override fun onDestroyView() {
        // Detaching the adapter lets the destroyed RecyclerView be released, while the adapter
        // stays in its field for the next view.
        binding.rvQuestions.adapter = null
        super.onDestroyView()
    }
}
