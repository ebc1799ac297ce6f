/*
 * Subclasses supply the binding inflater, their navigation id and initViews. onViewCreated binds
 * the header when getHeaderItem gives one, then calls initViews, then subscribeToViewModel, so
 * views exist before any event is drawn. Three collectors run while the view is resumed:
 * TapTimer's coin events, the base view model's refresh and close events, and AdsManager's
 * extra-coins video close. The header lives in the activity and is reached through BaseActivity,
 * so every header step does nothing when the activity is of another type. Positive alert clicks
 * return through the navigation result key alertDialogPositiveResult.
 */
package com.pribevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.viewbinding.ViewBinding
import app.data.PurchaseManager
import app.extensions.getNavigationDialogResult
import app.extensions.navigateSafe
import app.helpers.TapTimer
import app.injection.HiltFragment
import com.pribevel.activities.BaseActivity
import com.pribevel.customViews.CustomHeaderView
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.callbacks.AlertDialogCallback
import com.pribevel.dialogs.AlertDialogFragmentArgs
import com.pribevel.dialogs.LoadingDialogFragment
import com.pribevel.enums.EAlertDialogType
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import javax.inject.Inject

/**
 * Screen base: holds the view binding, binds the activity header, shows the shared alert and
 * loading dialogs and plays the coins and loading events of the view models.
 */
abstract class BaseFragment<VB : ViewBinding> : HiltFragment(), CustomHeaderView.Callback {

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var purchaseManager: PurchaseManager

    private val baseViewModel: BaseFragmentViewModel by viewModels()

    /** Non-null only between onCreateView and onDestroyView. */
    private var _binding: VB? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException.
     */
    val binding: VB get() = _binding!!

    /** The alert result listener is registered once per view. */
    private var isAlertResultObserved = false

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getCurrentFragmentId(): Int

    abstract fun initViews()

    /** Null keeps the header as it is (the activity hides it where no header is wanted). */
    open fun getHeaderItem(): HeaderItem? = null

    open fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment adds the returned root itself.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getHeaderItem()?.let { item ->
            (activity as? BaseActivity<*>)?.getHeaderView()?.apply {
                // The header is bound before the callback and coin count are set, so its clicks
                // reach this fragment's onBackClick and onCoinsClick.
                bind(item)
                setCallback(this@BaseFragment)
                setCoins(baseViewModel.coins)
            }
        }
        initViews()
        // An override of subscribeToViewModel must call super, or the three base collectors never
        // start.
        subscribeToViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cleared with the view, so the first alert of the next view registers the result listener
        // again.
        isAlertResultObserved = false
    }

    open fun subscribeToViewModel() {
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // TapTimer.eventFlow is not owned by this fragment; every resumed fragment built on
            // this base collects it.
            TapTimer.eventFlow.collect { event ->
                when (event) {
                    is TapTimer.CoinAnimEvent.ShowCoinsAnimation ->
                        (activity as? BaseActivity<*>)?.getHeaderView()?.animateCoins(event.coinsAmount, event.eCountAnimAction)
                    is TapTimer.CoinAnimEvent.BlockScreen -> showLoadingDialog(event.shouldBlock)
                    TapTimer.CoinAnimEvent.NoCoins -> onNoCoins()
                    TapTimer.CoinAnimEvent.RefreshCoins -> refreshCoins()
                }
            }
        }
        // A Close event goes through onBackClick, the same path as the header's back button.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            baseViewModel.eventFlow.collect { event ->
                when (event) {
                    BaseFragmentViewModel.Event.Refresh -> refreshCoins()
                    BaseFragmentViewModel.Event.Close -> onBackClick()
                    is BaseFragmentViewModel.Event.ShowPremiumDialog -> Unit
                }
            }
        }
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Only an extra-coins video close is acted on here. Its rewarded flag and amount go to
            // the base view model, and other ad events are left to the screens.
            adsManager.adEventsFlow.collect { event ->
                when (event) {
                    is AdsManager.AdEvent.OnExtraCoinsRewardedAdClosed -> baseViewModel.onAdShown(event.isRewarded, event.rewardAmount)
                    else -> Unit
                }
            }
        }
    }

    /** Answers BaseViewModel.showNoCoinsDialog(), sent when the coins do not cover a hint or tap. */
    protected open fun onNoCoins() = showLoadingDialog(false)

    /**
     * Reads the coin count from the view model again and puts it in the header.
     */
    private fun refreshCoins() {
        (activity as? BaseActivity<*>)?.getHeaderView()?.setCoins(baseViewModel.coins)
    }

    /**
     * Opens the shared alert dialog from this screen; its positive button comes back through
     * [onAlertDialogPositiveClicked].
     */
    fun showAlertDialog(
        title: String? = null,
        message: String? = null,
        positiveButton: String? = null,
        negativeButton: String? = null,
        icon: Int = 0,
        dialogType: EAlertDialogType,
        cancelable: Boolean = true,
    ) {
        // Registered on the first alert only; later alerts from the same view reuse that listener
        // instead of adding another.
        if (!isAlertResultObserved) {
            isAlertResultObserved = true
            getNavigationDialogResult<AlertDialogCallback>(getCurrentFragmentId(), "alertDialogPositiveResult") {
                onAlertDialogPositiveClicked(it.alertDialogType)
            }
        }
        // Arguments are positional: positiveButton becomes positiveText, icon becomes iconRes and
        // cancelable becomes isCancelable.
        val args = AlertDialogFragmentArgs(title, message, positiveButton, negativeButton, icon, cancelable, dialogType)
        // navigateSafe is given the current fragment's id along with the action.
        navigateSafe(R.id.action_global_alertDialogFragment, getCurrentFragmentId(), args.toBundle())
    }

    fun showLoadingDialog(isLoading: Boolean) {
        // The tag lookup makes repeated true calls show one dialog and a false call with none
        // shown do nothing.
        val shown = childFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as LoadingDialogFragment?
        if (isLoading && shown == null) {
            // showNow commits at once, so the next call's tag lookup already finds this dialog.
            LoadingDialogFragment().showNow(childFragmentManager, LOADING_DIALOG_TAG)
        } else if (!isLoading) {
            shown?.dismiss()
        }
    }

    override fun onBackClick() {
        // Back is sent through the activity's dispatcher, so any registered back callback runs
        // before the default handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCoinsClick() {
        // The coin counter in the header opens the market screen.
        navigateSafe(R.id.action_global_marketFragment, getCurrentFragmentId())
    }

    companion object {
        private const val LOADING_DIALOG_TAG = "LoadingDialogFragment"
    }
}
