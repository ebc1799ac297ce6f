/*
 * Shows a simple alert whose title, message, button labels, title icon, cancelability and result
 * value all come from navigation arguments. Pressing either button plays a click sound, posts the
 * result value to the previous screen under a positive or negative key and dismisses; every
 * dismissal, including those from the buttons, then posts it again under a dismiss key.
 */
package com.pribevel.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.pribevel.dataClasses.callbacks.AlertDialogCallback
import app.binding.AlertDialogBinding
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.setNavigationResult
import javax.inject.Inject
import app.data.SoundManager

@AndroidEntryPoint
open class AlertDialogFragment : BaseDialogFragment<AlertDialogBinding>() {

    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Read lazily from the fragment's arguments; touching it when no arguments were set throws
     * IllegalStateException.
     */
    private val navArgs: AlertDialogFragmentArgs by navArgs()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AlertDialogBinding =
        AlertDialogBinding::inflate

    override fun getWindowSize(): Pair<Int, Int> =
        Pair(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

    override fun isCancelableDialog(): Boolean = navArgs.isCancelable

    override fun initArgs(args: Bundle?) = Unit

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun subscribeToViewModel() = Unit

    override fun setupViews() {
        bindText(navArgs.title, binding.titleText)
        bindText(navArgs.message, binding.messageText)
        bindText(navArgs.positiveText, binding.positiveText)
        bindText(navArgs.negativeText, binding.negativeText)
        // A resource id of 0 leaves that side without a drawable, so only the end slot can show an
        // icon.
        binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            /* start */ 0, /* top */ 0,
            /* end */ navArgs.iconRes,
            /* bottom */ 0
        )
        binding.positiveText.setOnClickListener {
            soundManager.playSound("click")
            // A listener must tell outcomes apart by key, since the same result value is sent for
            // positive, negative and dismiss.
            setNavigationResult(AlertDialogCallback(navArgs.result), "alertDialogPositiveResult")
            dismiss()
        }

        binding.negativeText.setOnClickListener {
            soundManager.playSound("click")
            setNavigationResult(AlertDialogCallback(navArgs.result), "alertDialogNegativeResult")
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, so after a button click this is the second result posted.
        setNavigationResult(AlertDialogCallback(navArgs.result), "alertDialogDismissResult")
    }

    override fun onBackPressed() {
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space; otherwise the view is
     * shown with the text.
     */
    private fun bindText(text: String?, textView: TextView) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }
}
