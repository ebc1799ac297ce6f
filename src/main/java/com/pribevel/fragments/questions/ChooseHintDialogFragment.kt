/*
 * Dialog that lists hint choices taken from its navigation arguments and returns the chosen hint
 * to the previous screen as a navigation result. setupViews creates the adapter first and only
 * then asks the view model to load hints. The view model answers with a NotifyRecycler event,
 * which fills the adapter while the view is resumed. Every dismissal, whether by a choice, the
 * back press or a cancel, also posts a dismissed result.
 */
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
import app.binding.ChooseHintDialogBinding
import app.extensions.setNavigationResult
import app.question.navigation.ChooseHintDialogFragmentArgs
import com.pribevel.dialogs.BaseDialogFragment
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R

class ChooseHintDialogFragment :
    BaseDialogFragment<ChooseHintDialogBinding>(),
    HintAdapter.HintListener {
    private lateinit var adapter: HintAdapter

    private val viewModel: ChooseHintDialogViewModel by viewModels()
    private val args: ChooseHintDialogFragmentArgs by navArgs()

    private fun setupAdapter() {
        adapter = HintAdapter(callback = this)
        binding.hintsList.adapter = adapter
    }

    override fun onHintSelected(eHint: EHint) {
        // The result is set while this dialog is still the current entry, so it reaches the
        // question screen; onDismiss then also posts the dismissed result.
        setNavigationResult(eHint, "chooseHintDialogResult")
        dismiss()
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ChooseHintDialogBinding =
        ChooseHintDialogBinding::inflate

    override fun getWindowSize(): Pair<Int, Int> = Pair(-2, -2)

    override fun setupViews() {
        setupAdapter()
        viewModel.loadHints(args.hintsDialogData)
    }

    override fun subscribeToViewModel() {
        // Collection runs only while the view lifecycle is at least RESUMED; it is cancelled when
        // the view drops below that state and restarted on each resume.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is ChooseHintDialogViewModel.ChooseHintEvent.NotifyRecycler -> {
                        // Guards against an event that arrives before setupAdapter has run, which
                        // would otherwise throw UninitializedPropertyAccessException.
                        if (::adapter.isInitialized) {
                            adapter.updateData(event.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses without setting chooseHintDialogResult, so the caller receives only the dismissed
     * result.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun isCancelableDialog(): Boolean = true
    override fun hasTransparentBackground(): Boolean = true

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss on every dismissal and carries an empty string as its value,
        // so after a hint is chosen the caller receives both the hint key and this key.
        setNavigationResult("", "chooseHintDialogDismissedResult")
    }

    override fun initArgs(args: Bundle?) = Unit
}
