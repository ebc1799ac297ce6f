/*
 * Shows a welcome dialog on a transparent, wrap-content window that the user cannot cancel. It
 * states a reward of 1000 and closes once the reward is claimed. It reacts to
 * WelcomeDialogViewModel events collected while the view is resumed. Show fills in the message and
 * wires the claim button, and Close dismisses through the base class, which logs a failure rather
 * than throwing it.
 */
package com.pribevel.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import app.binding.WelcomeDialogBinding
import com.pribevel.superquizmc.R
import java.util.Locale

class WelcomeDialogFragment : BaseDialogFragment<WelcomeDialogBinding>() {

    private val viewModel by viewModels<WelcomeDialogViewModel>()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> WelcomeDialogBinding = WelcomeDialogBinding::inflate

    override fun subscribeToViewModel() {
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.uiEventFlow.collect {
                when (it) {
                    WelcomeDialogViewModel.WelcomeUiEvent.WelcomeShow -> bindViews()
                    WelcomeDialogViewModel.WelcomeUiEvent.WelcomeClose -> this@WelcomeDialogFragment.dismiss()
                }
            }
        }
    }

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

    private fun bindViews() {
        // Locale.ENGLISH fixes how the number is formatted whatever the device locale is. The
        // value 1000 matches the coin amount the view model animates when the reward is claimed.
        binding.tvMessage.text = String.format(
            Locale.ENGLISH,
            getString(R.string.welcome_dialog_message),
            1000
        )

        binding.tvYay.setOnClickListener {
            viewModel.onRewardClaimed()
        }
    }

    override fun onBackPressed() {}
}
