/*
 * Hosts the main navigation graph and reacts to three event streams: one-off events from
 * MainActivityViewModel, game events from MainSharedViewModel and banner events from AdsManager.
 * The activity view model picks the start destination. Its NavigateToStartDestination event
 * inflates the graph and registers a listener that sets header and ad-container visibility for
 * each screen. Game events become EventDialogData and are queued back into the main view model,
 * which later emits ShowEventDialog. Each dialog's result is passed to processEventDialogs so the
 * queue keeps being processed. Banner views, their height and their visibility all go into the
 * single adContainer of the binding.
 */
package com.pribevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.data.PurchaseManager
import app.helpers.FirebaseTracker
import utils.StoreLauncher
import app.extensions.getNavigationDialogResult
import app.extensions.getUnlockedLevelsMessage
import app.extensions.navigateSafely
import ads.BannerHelper
import com.pribevel.activities.MainActivityViewModel.MainEvent.NavigateToStartDestination
import com.pribevel.activities.MainActivityViewModel.MainEvent.NavigateToUrlAndCloseApp
import com.pribevel.activities.MainActivityViewModel.MainEvent.ProceedToStart
import com.pribevel.activities.MainActivityViewModel.MainEvent.RewardClaimed
import com.pribevel.activities.MainActivityViewModel.MainEvent.ShowEventDialog
import com.pribevel.activities.MainActivityViewModel.MainEvent.UpdateLanguage
import com.pribevel.activities.MainSharedViewModel.SharedEvent.AddLevelFinishDialog
import com.pribevel.activities.MainSharedViewModel.SharedEvent.AddLevelsUnlockDialog
import com.pribevel.activities.MainSharedViewModel.SharedEvent.AddTopicFinishDialog
import com.pribevel.activities.MainSharedViewModel.SharedEvent.AddTopicUnlockDialog
import com.pribevel.activities.MainSharedViewModel.SharedEvent.DismissDialogs
import com.pribevel.activities.MainSharedViewModel.SharedEvent.GameFinished
import com.pribevel.activities.MainSharedViewModel.SharedEvent.ShowDialogs
import com.pribevel.customViews.CustomHeaderView
import app.binding.MainActivityBinding
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.enums.EEventDialogType
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.managers.adsManager.AdsManager.BannerEvent.ForceShowBannerContainer
import com.pribevel.managers.adsManager.AdsManager.BannerEvent.OnBannerCreated
import com.pribevel.managers.adsManager.AdsManager.BannerEvent.OnBannerHeightMeasured
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

/**
 * Hilt fills the two lateinit fields during onCreate, so they must not be read from field
 * initializers or the constructor.
 */
@AndroidEntryPoint
class MainActivity : HiltViewBindingActivity<MainActivityBinding>() {
    // Application fields
    @Inject
    lateinit var appRouter: PurchaseManager

    @Inject
    lateinit var adsManager: AdsManager

    // ViewModels
    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * Both view models are scoped to this activity through viewModels(), so they survive
     * configuration changes and are shared by anything that reads this activity's ViewModelStore.
     */
    private val sharedViewModel: MainSharedViewModel by viewModels()

    override val bindingInflater: (LayoutInflater) -> MainActivityBinding
        get() = MainActivityBinding::inflate

    override fun getHeaderView(): CustomHeaderView = binding.headerView

    override val navHostFragmentId: Int
        get() = binding.navHostFragment.id

    override fun initViews() {
        // Only starts the view model. Its resulting events reach the activity solely through the
        // collectors set up in subscribeToViewModel.
        mainViewModel.init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs when the already-running activity receives another intent. Notification data is
        // then handled by the view model rather than by handleIntentExtras.
        mainViewModel.handleNotificationIntent(intent)
    }

    override fun subscribeToViewModel() {
        // PRIMARY EVENTS (minimal logic)
        addRepeatingJob(Lifecycle.State.CREATED) {
            // addRepeatingJob starts this collection once the lifecycle reaches CREATED and
            // cancels it when the lifecycle falls below that state. Navigation, language and start
            // events are therefore handled even when the activity is not resumed.
            mainViewModel.eventFlow.collect { event ->
                when (event) {
                    RewardClaimed -> {
                        // Opens the welcome dialog on top of whichever fragment is current.
                        this@MainActivity.navigateSafely(
                            R.id.nav_host_fragment,
                            R.id.action_global_welcomeDialogFragment,
                            currentFragmentId
                        )
                    }

                    is NavigateToStartDestination -> navigateToStartDestination(
                        event.startDestination,
                        event.shouldShowAds
                    )

                    is UpdateLanguage -> {
                        with(this@MainActivity) {
                            // The order is: ads destroyed, then the language applied, then the app
                            // relaunched.
                            adsManager.onDestroy()
                            FirebaseTracker.applyLanguage(this, event.languageCode)
                            StoreLauncher.relaunch(this)
                        }
                    }

                    is ShowEventDialog -> showEventDialog(event.eventDialogData)

                    is NavigateToUrlAndCloseApp -> with(this@MainActivity) {
                        // finish() only schedules the activity's end, so this activity is still a
                        // usable context for opening the URL on the next line.
                        finish()
                        StoreLauncher.openUrl(this, event.url)
                    }

                    ProceedToStart -> with(this@MainActivity) {
                        // Attaches ads to this lifecycle and gives the container an
                        // adaptive-banner height before any banner exists. OnBannerCreated later
                        // adds the view, and OnBannerHeightMeasured may overwrite this height.
                        adsManager.attach(this, lifecycle)

                        val height =
                            BannerHelper.adaptiveSize(this).getHeightInPixels(this)

                        setContainerHeight(height)
                    }

                    else -> Unit
                }
            }
        }
        // SHARED EVENTS (business logic)
        addRepeatingJob(Lifecycle.State.RESUMED) {
            // Collected only while RESUMED. The job is cancelled on pause and restarted on resume,
            // so dialogs are queued only while the activity is in the foreground.
            sharedViewModel.sharedEvents.collect { event ->
                when (event) {
                    is AddLevelFinishDialog -> showLevelFinishedDialog(event.levelNum)

                    is AddTopicFinishDialog -> showTopicFinishedDialog(event.topicName)

                    is GameFinished -> onEmptyAction()

                    is AddLevelsUnlockDialog -> showLevelUnlockDialog(event.levels)

                    is AddTopicUnlockDialog -> showTopicUnlockedDialog(event.topicName)

                    is ShowDialogs -> mainViewModel.processEventDialogs(event.shouldAvoidInterstitial)
                    // Dismissal shows nothing. It only asks the view model to claim coins it holds
                    // as pending.
                    DismissDialogs -> {
                        mainViewModel.claimPendingCoins()
                    }

                    else -> Unit
                }
            }
        }

        // ADS EVENTS (UI update)
        addRepeatingJob(Lifecycle.State.RESUMED) {
            // Banner events are also collected only while RESUMED, so container changes happen
            // while the activity is visible.
            adsManager.bannerEventsFlow.collect { event ->
                when (event) {
                    is OnBannerCreated -> addViewToContainer(event.adView)
                    is OnBannerHeightMeasured -> setContainerHeight(event.bannerHeight)

                    is ForceShowBannerContainer -> {
                        // The second argument takes its default of true, so shouldShow alone
                        // decides between VISIBLE and GONE here.
                        setContainerVisible(event.shouldShow)
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun handleIntentExtras(bundle: Bundle) {
        // No specific initialization needed for MainActivity
    }

    /**
     * GameFinished maps to this no-op.
     */
    private fun onEmptyAction() = Unit

    companion object {
        /**
         * Lives in the companion and takes the activity explicitly. with(activity) still reaches
         * its private members and adsManager. For splashFragment the header is hidden, and for
         * chooseDbTypeFragment it is shown. Both pass false as the second argument, so the
         * container is GONE there even when showContainer is true. Any other non-dialog screen
         * initialises ads, shows the header and shows the container exactly when showContainer is
         * true.
         */
        private fun onDestinationChanged(
            activity: MainActivity,
            showContainer: Boolean,
            controller: NavController,
            destination: NavDestination,
            args: Bundle?,
        ) = with(activity) {
            if (destination is FloatingWindow)
                return@with // Dialog destinations leave the header and ad container as they are

            when (destination.id) {
                R.id.splashFragment -> {
                    setHeaderVisible(false)
                    setContainerVisible(showContainer, false)
                }

                R.id.chooseDbTypeFragment -> {
                    setHeaderVisible(true)
                    setContainerVisible(showContainer, false)
                }

                else -> {
                    // Runs on every change to such a destination, not only the first one.
                    adsManager.initAds()
                    setHeaderVisible(true)
                    setContainerVisible(showContainer, true)
                }
            }
        }
    }

    // region Event Handlers
    private fun showLevelFinishedDialog(levelNum: Int) = mainViewModel.addEventDialog(
        EventDialogData(
            type = EEventDialogType.LEVEL_FINISH,
            title = getString(R.string.level_unlocked_dialog_title),
            message = getString(R.string.level_finished_dialog_message, levelNum),
            colorResId = ContextCompat.getColor(this, R.color.dark_gray),
            80,
        )
    )

    /**
     * Like the other three handlers, this only queues EventDialogData in the view model. Nothing
     * appears until the view model emits ShowEventDialog.
     */
    private fun showLevelUnlockDialog(levels: List<Int>) = mainViewModel.addEventDialog(
        EventDialogData(
            type = EEventDialogType.LEVEL_UNLOCK,
            title = getString(R.string.level_unlocked_dialog_title),
            message = levels.getUnlockedLevelsMessage(this@MainActivity),
            colorResId = ContextCompat.getColor(this, R.color.dark_gray),
            80,
        )
    )

    private fun showTopicFinishedDialog(topicName: String) = mainViewModel.addEventDialog(
        EventDialogData(
            type = EEventDialogType.TOPIC_FINISH,
            title = getString(R.string.topic_finished_dialog_title),
            message = getString(R.string.topic_finished_dialog_message, topicName),
            colorResId = ContextCompat.getColor(this, R.color.dark_gray),
            80,
        )
    )

    private fun showTopicUnlockedDialog(topicName: String) = mainViewModel.addEventDialog(
        EventDialogData(
            type = EEventDialogType.TOPIC_UNLOCK,
            title = getString(R.string.topic_unlocked_dialog_title),
            message = getString(R.string.topic_unlocked_dialog_message, topicName),
            colorResId = ContextCompat.getColor(this, R.color.dark_gray),
            80,
        )
    )

    // endregion
    /**
     * Sets the start destination of the main nav graph and listens for destination changes.
     */
    private fun navigateToStartDestination(
        startDestination: MainActivityViewModel.StartDestination,
        showContainer: Boolean,
    ) {
        // navHostFragment comes from the base class, which resolves it through navHostFragmentId.
        val navController = navHostFragment.navController

        // Inflate the real nav graph based on state
        val inflater = navController.navInflater
        // The graph is inflated fresh on each call. Assigning navController.graph navigates to the
        // graph's start destination, so setStartDestination must run before the assignment.
        val graph = inflater.inflate(R.navigation.nav_main)
        // For any other StartDestination value the controller's graph is left as it is, but the
        // listener below is still added. NavController calls a newly added listener at once with
        // the current destination, so the visibility rules also apply to the screen already shown.
        when (startDestination) {
            MainActivityViewModel.StartDestination.SPLASH -> {
                graph.setStartDestination(R.id.splashFragment)
                navController.graph = graph
            }

            MainActivityViewModel.StartDestination.CHOOSE_DB_TYPE -> {
                graph.setStartDestination(R.id.chooseDbTypeFragment)
                navController.graph = graph
            }

            else -> Unit
        }
        // Add listener to handle header and ad container visibility
        navController.addOnDestinationChangedListener { controller, destination, args ->
            onDestinationChanged(this@MainActivity, showContainer, controller, destination, args)
        }
    }

    private fun addViewToContainer(view: View) {
        val adContainer = binding.adContainer
        // A view can have only one parent, and addView throws IllegalStateException otherwise. A
        // banner that is still attached elsewhere is therefore detached first.
        view.parent?.let { parent ->
            (parent as ViewGroup).removeView(view)
        }
        adContainer.addView(view)
    }

    private fun setContainerHeight(height: Int) {
        // Changing layoutParams in place does not trigger a new layout by itself, so requestLayout
        // is needed for the new height to take effect.
        binding.adContainer.layoutParams.height = height
        binding.adContainer.requestLayout()
    }

    /**
     * The container is VISIBLE only when both flags are true and GONE otherwise. For example,
     * (true, false) gives GONE, which the splash and chooseDbType screens rely on.
     */
    internal fun setContainerVisible(shouldShow: Boolean, shouldHideIfNeeded: Boolean = true) {
        if (shouldShow && shouldHideIfNeeded)
            binding.adContainer.visibility = View.VISIBLE
        else binding.adContainer.visibility = View.GONE
    }

    /**
     * The result listener is registered before navigating, so it is in place when the dialog
     * returns. The key "shouldAvoidInterstitial" must match the key the dialog uses when it sets
     * its result. Feeding the result into processEventDialogs lets the view model move on to the
     * next queued dialog.
     */
    private fun showEventDialog(data: EventDialogData) {
        // Passes the dialog's result back to the view model once the current fragment resumes
        getNavigationDialogResult<Boolean>(
            R.id.nav_host_fragment,
            currentFragmentId,
            "shouldAvoidInterstitial"
        ) { shouldAvoidInterstitial ->
            mainViewModel.processEventDialogs(shouldAvoidInterstitial)
        }

        // Show the dialog
        navigateSafely(
            R.id.nav_host_fragment,
            R.id.action_global_eventDialogFragment,
            currentFragmentId,
            bundleOf("eventDialogData" to data)
        )
    }
}
