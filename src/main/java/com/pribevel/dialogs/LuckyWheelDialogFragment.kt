/*
 * Shows a dialog on a transparent, wrap-content window that the user cannot cancel, with its
 * buttons driven by LuckyWheelDialogViewModel events. The base class calls subscribeToViewModel
 * from onViewCreated. The Start event that arrives there wires the two buttons, which pass their
 * clicks to the view model, and the Dismiss event closes the dialog.
 */
package com.pribevel.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import app.binding.LuckyWheelDialogBinding
import app.extensions.setDebouncedClickListener
import com.pribevel.superquizmc.R

class LuckyWheelDialogFragment : BaseDialogFragment<LuckyWheelDialogBinding>() {

    private val viewModel by viewModels<LuckyWheelDialogViewModel>()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LuckyWheelDialogBinding = LuckyWheelDialogBinding::inflate

    override fun subscribeToViewModel() {
        // Events are collected only while the view lifecycle is at least RESUMED, so binding is
        // set whenever an event reaches this block.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.uiEventFlow.collect {
                when (it) {
                    LuckyWheelDialogViewModel.LuckyWheelUiEvent.LuckyWheelStart -> bindClickListeners()
                    // Spin changes nothing in this dialog, and only Dismiss closes it.
                    LuckyWheelDialogViewModel.LuckyWheelUiEvent.LuckyWheelSpin -> {}
                    LuckyWheelDialogViewModel.LuckyWheelUiEvent.LuckyWheelDismiss -> dismiss()
                }
            }
        }
    }

    /**
     * Returning false makes the base class also turn off cancel on outside touch. Its key listener
     * consumes Back and calls the empty onBackPressed, so only the two buttons can close the
     * dialog.
     */
    override fun isCancelableDialog(): Boolean = false

    override fun initArgs(args: Bundle?) {
    }

    override fun getThemeResId(): Int {
        return R.style.BaseDialogTheme
    }

    override fun setupViews() {
    }

    override fun getWindowSize(): Pair<Int, Int> {
        return Pair(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun hasTransparentBackground(): Boolean = true

    private fun bindClickListeners() {
        binding.tvPositive.setDebouncedClickListener {
            viewModel.onPositiveClick()
        }
        binding.tvNegative.setDebouncedClickListener {
            viewModel.onNegativeClick()
        }
    }

    override fun onBackPressed() {}
}
