package com.pribevel.fragments.questions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import adapters.HintAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import app.binding.DialogFragmentChooseHintBinding
import app.extensions.setNavigationResult
import app.question.navigation.BaseDialogFragment
import app.question.navigation.ChooseHintDialogFragmentArgs
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R

class ChooseHintDialogFragment :
    BaseDialogFragment<DialogFragmentChooseHintBinding>(),
    HintAdapter.HintListener {
    private lateinit var adapter: HintAdapter

    private val viewModel: ChooseHintDialogViewModel by viewModels()
    private val args: ChooseHintDialogFragmentArgs by navArgs()

    private fun setupAdapter() {
        adapter = HintAdapter(listener = this)
        binding.hintsList.adapter = adapter
    }

    override fun onHintSelected(eHint: EHint) {
        // The dialog is dismissed before the hint result is set. onDismiss therefore also posts
        // the dismissed result, so a listener will see both keys.
        dismissDialog()
        setNavigationResult(eHint, "chooseHintDialogResult")
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentChooseHintBinding =
        DialogFragmentChooseHintBinding::inflate

    /**
     * Both dimensions are -2, the platform value for wrap-content width and height.
     */
    override fun dialogSize(): Pair<Int, Int> = Pair(-2, -2)

    override fun setupViews() {
        setupAdapter()
        viewModel.loadHints(args.hintsDialogData)
    }

    override fun subscribeToViewModel() {
        // The flow is collected only while the view is at least RESUMED and is restarted on each
        // resume, so events are received only while the dialog is in the foreground.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is ChooseHintDialogViewModel.ChooseHintEvent.NotifyRecycler -> {
                        // An event that arrives before setupAdapter has run is dropped instead of
                        // throwing on the uninitialized lateinit field.
                        if (::adapter.isInitialized) {
                            adapter.updateData(event.data)
                        }
                    }
                }
            }
        }
    }

    override fun onCancelClicked() {
        dismissDialog()
    }

    override fun isCancelableDialog(): Boolean = true
    override fun showsDialogFullScreen(): Boolean = true

    override fun themeResId(): Int = R.style.BaseDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether from cancel, back or hint selection. The value is
        // an empty string, so only the key carries meaning.
        setNavigationResult("", "chooseHintDialogDismissedResult")
    }

    override fun onRestoreState(bundle: Bundle?) = Unit
}
