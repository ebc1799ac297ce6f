/*
 * Shows a loading message that cannot be cancelled and closes itself after 30 seconds if nothing
 * else has. setupViews starts the timer on a private main-thread scope, and onDismiss cancels that
 * scope, which stops a pending timeout.
 */
package com.pribevel.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.LoadingDialogBinding
import com.pribevel.superquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import utils.Logger

class LoadingDialogFragment : BaseDialogFragment<LoadingDialogBinding>() {

    /**
     * Not tied to the fragment lifecycle; once onDismiss cancels it, isActive stays false, so a
     * second setupViews on the same instance launches no timeout.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoadingDialogBinding =
        LoadingDialogBinding::inflate
    override fun isCancelableDialog(): Boolean = false

    override fun getWindowSize(): Pair<Int, Int> =
        Pair(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

    override fun initArgs(args: Bundle?) = Unit

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun subscribeToViewModel() = Unit

    override fun setupViews() {
        startTimeout()
        binding.switchingTextView.displayText(getString(R.string.loading_dialog_message))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.log("LoadingDialogFragment-> onDismiss")
        // Cancelling here keeps the timer from calling dismiss on a dialog that is already gone.
        coroutineScope.cancel()
    }

    // Dismisses the dialog on its own if it is still shown after the timeout
    private fun startTimeout() {
        if (coroutineScope.isActive) {
            coroutineScope.launch {
                delay(TIMEOUT_MILLIS)
                Logger.log("LoadingDialogFragment-> TIME OUT")
                handleTimeout()
            }
        }
    }

    /**
     * dismiss can throw, for example once the host's state has been saved; the exception is logged
     * instead of crashing the main-thread coroutine.
     */
    private fun handleTimeout() {
        try {
            dismiss()
        } catch (e: Exception) {
            Logger.logException(
                e,
                "LoadingDialogFragment-> doWhenTimeout-> dismiss error: ${e.message}"
            )
        }
    }

    override fun onBackPressed() {
    }

    companion object {
        private const val TIMEOUT_MILLIS = 30000L
    }
}
