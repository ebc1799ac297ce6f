package com.pribevel.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.injection.HiltDialogFragment
import utils.Logger

/**
 * Base dialog fragment class.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : HiltDialogFragment() {

    // view binding
    protected val binding get() = _binding as VB
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: VB? = null
    /**
     * Guards show against adding the same instance twice; reset only when the dialog is dismissed.
     */
    private var isShowing: Boolean = false

    companion object {
        const val TAG = "BaseDialogFragment"
    }

    abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract fun getWindowSize(): Pair<Int, Int>

    /**
     * Performs initialization of arguments.
     *
     * @param args Args of the fragment
     */
    protected abstract fun initArgs(args: Bundle?)

    /**
     * Performs layout initialization after layout is created.
     */
    protected abstract fun setupViews()

    /**
     * Makes a subscription to the data from the corresponding ViewModel.
     */
    protected abstract fun subscribeToViewModel()

    /**
     * Whether the dialog can be cancelled or not.
     */
    protected abstract fun isCancelableDialog() : Boolean

    /**
     * The theme to use when the fragment is showing.
     */
    @androidx.annotation.StyleRes
    protected abstract fun getThemeResId(): Int

    /**
     * Whether the background of the fragment view should be transparent
     * or not.
     */
    protected abstract fun hasTransparentBackground(): Boolean

    /**
     * Called when back button is pressed.
     */
    protected abstract fun onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, getThemeResId())
        // dialog is usually still null this early, so these calls mostly have no effect;
        // onCreateDialog repeats the title removal.
        dialog?.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // isCancelable is what DialogFragment applies to the dialog it creates later; the dialog
        // calls cover an already existing one.
        isCancelableDialog().let { canCancel ->
            isCancelable = canCancel
            dialog?.setCancelable(canCancel)
            dialog?.setCanceledOnTouchOutside(canCancel)
        }
    }

    /**
     * The system calls this when it's time for the fragment to draw its user interface for the first time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = getInflater().invoke(inflater, container, false)
        this._binding = binding
        // Returns the root of the binding just stored, so _binding is set before onViewCreated
        // runs.
        return requireNotNull(_binding).root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setShowing(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view is no longer reachable through the fragment once it is
        // destroyed.
        _binding = null
    }

    /**
     * Makes recall to the method implemented in the child classes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("${javaClass.simpleName}-> onViewCreated")
        // Arguments are read first, then views are set up, then subscriptions start, so
        // subscribers can rely on both.
        initArgs(arguments)
        setupViews()
        subscribeToViewModel()
    }

    /**
     * Creates the dialog without a title and routes the back key to [onBackPressed].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Every back key event, down and up, calls onBackPressed and is consumed, so the
            // default cancel never runs.
            setOnKeyListener(this@BaseDialogFragment::handleBackKey)
        }
        dialog.window?.let { window ->
            if (hasTransparentBackground()) {
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            getWindowSize().apply {
                // Size is applied in onCreateDialog; the theme or content layout may still resize
                // the window once shown.
                window.setLayout(first, second)
            }
        }
        return dialog
    }

    /**
     * Exceptions from dismissal, such as when state is already saved, are logged instead of
     * crashing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ex: Exception) {
            Logger.logException(ex, "BaseDialogFragment-> dismiss-> ERROR: ${ex.message}")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show on an already showing instance is ignored.
        if (isShowing) return
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // commit, not commitAllowingStateLoss: after state is saved it throws and the dialog
            // is not shown, leaving isShowing false.
            transaction.commit()
            isShowing = true
        } catch (e: IllegalStateException) {
            Logger.logException(e, "BaseDialogFragment -> show dialog-> error: ${e.message}")
            Log.d(TAG, "FragmentTransaction Exception $e")
        }
    }

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var isKeyHandled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed()
            isKeyHandled = true
        }
        return isKeyHandled
    }

    private fun setShowing(showing: Boolean) {
        this.isShowing = showing
    }
}
