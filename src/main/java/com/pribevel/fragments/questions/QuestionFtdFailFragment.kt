/*
 * Shows the screen that follows a failed FTD question: an animated heart, a random emoji, a retry
 * card and a skip card. initViews only asks the view model for InitComplete, and the content is
 * bound when that event comes back through subscribeToViewModel. Card clicks and the system back
 * press are forwarded to the view model. The view model answers with NavigateToQuestion or
 * BackEvent, which the same collector carries out, so navigation runs through one event stream.
 */
package com.pribevel.fragments.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import app.extensions.navigateSafeWithDirections
import app.extensions.scaleView
import app.binding.FragmentQuestionFtdFailBinding
import com.pribevel.fragments.BaseQuestionFragment
import app.question.navigation.QuestionFtdFailFragmentArgs
import com.pribevel.customViews.QuestionFtdFailLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.superquizmc.R
import java.util.Locale
import java.util.Random

class QuestionFtdFailFragment :
    BaseQuestionFragment<FragmentQuestionFtdFailBinding>() {

    override val viewModel: QuestionFtdFailViewModel by viewModels()
    private val navArgs by navArgs<QuestionFtdFailFragmentArgs>()


    private fun bindContent(isLastQuestion: Boolean) {
        binding.heartIcon.scaleView(
            startScale = 0.2f, endScale = 1f, duration = 1000, startDelay = 0
        )
        // nextInt(size) returns an index in 0 until size, so emojis must not be empty, or nextInt
        // throws.
        val rand = Random()
        val i: Int = rand.nextInt(QuestionFtdFailLayout.emojis.size)
        binding.emojiText.text = QuestionFtdFailLayout.emojis[i]

        // The skip row is hidden when no further question should be offered. In that state the
        // view model's skip path would only send BackEvent anyway.
        if (isLastQuestion) {
            binding.skipLayout.visibility = View.GONE
        } else {
            binding.skipLayout.visibility = View.VISIBLE
        }
        // Skip asks the view model for the next unsolved question, while the retry card reopens
        // the current question with unchanged args.
        binding.skipCard.setOnClickListener { v -> onNextClicked(v) }
        binding.retryCard.setOnClickListener { v -> onInfoClicked(v) }

    }

    private fun onNextClicked(v: View?) {
        viewModel.onSkipClicked()
    }


    private fun onInfoClicked(v: View?) {
        viewModel.emitNavigateToQuestion()
    }

    /**
     * Nothing is drawn here directly; bindContent runs only after InitComplete arrives, carrying
     * the last-question flag from saved state.
     */
    override fun initViews() {
        viewModel.emitInitComplete()
    }

    override fun getCurrentFragmentId(): Int {
        return R.id.questionFtdFailFragment
    }

    /**
     * The subtitle is formatted with Locale.ENGLISH, so question number and total use Western
     * digits whatever the device locale is.
     */
    override fun getHeaderItem(): HeaderItem {
        return HeaderItem.createSimpleHeaderWithSubTitle(
            getString(R.string.level, navArgs.questionArgs.levelNum),
            String.format(
                Locale.ENGLISH,
                getString(R.string.question_index),
                navArgs.questionArgs.questionNum,
                navArgs.questionArgs.totalQuestions
            ),
            color = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuestionFtdFailBinding
        get() = FragmentQuestionFtdFailBinding::inflate

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()

        // Collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below, so events are handled only while the screen is resumed.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->

                when (event) {
                    is QuestionFtdFailViewModel.QuestionFtdFailEvent.InitComplete -> {
                        bindContent(event.isLastQuestionInLevelOrAllSolved)
                    }

                    is QuestionFtdFailViewModel.QuestionFtdFailEvent.NavigateToQuestion -> {
                        navigateSafeWithDirections(
                            event.action,
                            getCurrentFragmentId()
                        )
                    }

                    is QuestionFtdFailViewModel.QuestionFtdFailEvent.BackEvent -> {
                        // The callback registered in onCreate has already disabled itself, so this
                        // back press goes to the next handler instead of re-entering it.
                        activity?.onBackPressed()
                    }

                }

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is tied to this fragment's lifecycle and starts enabled, so it intercepts
        // the first back press for as long as the fragment exists.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling comes before emitting because the BackEvent handler calls
                // onBackPressed again, which would otherwise loop back into this callback.
                isEnabled = false
                viewModel.emitBack()
            }
        })
        super.onCreate(savedInstanceState)
    }
}
