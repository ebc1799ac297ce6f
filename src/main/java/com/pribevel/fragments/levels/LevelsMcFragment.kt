/*
 * Shows the levels of one topic as a centred grid and passes every tap, long press, dialog
 * confirmation and locked-level purchase to LevelsMcViewModel. The fragment then reacts to the UI
 * states that view model emits: it sets up the list, updates the premium flag, shows the unlock or
 * retry dialog, starts a purchase or opens the questions. Before the questions open, game data for
 * the chosen level is loaded through the activity-scoped session view model, and its progress is
 * shown on that level's cell.
 */
package com.pribevel.fragments.levels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentLevelsMcBinding
import app.data.PurchaseManager
import app.extensions.getLevelItemWidth
import app.extensions.getNavigationDialogResult
import app.extensions.navigateSafeWithDirections
import app.levels.Hilt_LevelsMcFragment
import app.levels.LevelsMcFragmentArgs
import app.levels.LevelsMcFragmentDirections
import adapters.McLevelAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.callbacks.LevelMcRetryDialogCallback
import com.pribevel.db.models.LevelModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.superquizmc.R
import kotlinx.coroutines.launch
import models.ListItem
import java.util.Locale

class LevelsMcFragment : Hilt_LevelsMcFragment<FragmentLevelsMcBinding>(), McLevelAdapter.McLevelListener {

    private val navArgs by navArgs<LevelsMcFragmentArgs>()
    private val levelsViewModel: LevelsMcViewModel by viewModels()
    /**
     * Scoped to the activity, so the game session state is shared with other fragments of the same
     * activity rather than recreated with this screen.
     */
    private val sessionViewModel: McGameSessionViewModel by activityViewModels()
    /**
     * Kept in a field, so it outlives the view. onDestroyView only detaches it, and the next view
     * reattaches the same instance.
     */
    private var adapter: McLevelAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLevelsMcBinding
        get() = FragmentLevelsMcBinding::inflate

    override fun onResume() {
        super.onResume()
        // Premium status is checked again on every resume, not only read once during init.
        levelsViewModel.refreshPremium()
    }

    override fun getHeaderItem() = HeaderItem.createSimpleHeaderWithBack(
        navArgs.questionArgs.topicTitle,
        ContextCompat.getColor(requireContext(), R.color.header_components_color),
    )

    override fun getCurrentFragmentId(): Int = R.id.levelsMcFragment

    override fun initViews() {
        // Called with an empty list before init(), so the adapter already exists by the time
        // InitComplete arrives. On a recreated view, the existing adapter is first reset to an
        // empty list.
        setupLevelsList(emptyList(), false, 0)
        levelsViewModel.init()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()

        // The collector runs only while the view is at least STARTED and restarts each time it
        // returns to that state.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            levelsViewModel.uiStates.collect { state ->
                when (state) {

                    is LevelsMcViewModel.UiState.InitComplete ->
                        setupLevelsList(state.data, state.isPremium, state.waitingTimeBetweenLevels)

                    is LevelsMcViewModel.UiState.UpdatePremiumInRecycler ->
                        adapter?.setLoadingState(state.isPremium)

                    is LevelsMcViewModel.UiState.InitGameData ->
                        loadGamesForLevel(state.levelModel, state.shouldShowInterstitial)

                    is LevelsMcViewModel.UiState.ShowUnlockLevelDialog ->
                        showAlertDialog(
                            title = String.format(
                                Locale.ENGLISH,
                                getString(R.string.unlock_level_dialog_title),
                                state.levelNum,
                                ),
                            message = getString(R.string.unlock_level_dialog_message, state.price),
                            positiveButton = getString(R.string.unlock_level_dialog_positive),
                            negativeButton = getString(R.string.unlock_level_dialog_negative),
                            icon = R.drawable.ic_lock_unlock_level_dialog,
                            dialogType = EAlertDialogType.UNLOCK_LEVEL
                        )

                    is LevelsMcViewModel.UiState.ShowRetryDialog -> {

                        // The listener is registered before navigating, so the dialog's result is
                        // caught. The key must match the one the retry dialog uses for its result.
                        getNavigationDialogResult<LevelMcRetryDialogCallback>(
                            getCurrentFragmentId(),
                            "levelMcRetryDialogResult"
                        ) { result ->
                            levelsViewModel.onRetryDialogDismissed(result.shouldNavigate, result.levelNum)
                        }

                        // The remaining wait time, topic and level are passed to the retry dialog
                        // as navigation arguments.
                        navigateSafeWithDirections(
                            LevelsMcFragmentDirections.actionToLevelsMcRetryDialogFragment(
                                timeInMills = state.timeRemaining,
                                topicId = state.topicId,
                                levelNum = state.levelNum
                            ),
                            getCurrentFragmentId()
                        )
                    }

                    is LevelsMcViewModel.UiState.PurchaseLockedLevel ->
                        purchaseManager.purchaseLockedLevel(requireActivity(), state.levelModel)

                    is LevelsMcViewModel.UiState.NavigateToQuestions ->
                        navigateSafeWithDirections(state.action, getCurrentFragmentId())
                }
            }
        }

        // Purchase events are handled only while the screen is RESUMED. A successful locked-level
        // purchase is handled as if that level had been selected.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            purchaseManager.uiEvents.collect { event ->
                when (event) {
                    is PurchaseManager.PurchaseEvent.OnLockedLevelPurchased -> levelsViewModel.onLevelSelected(event.levelModel)
                    else -> Unit
                }
            }
        }
    }

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        // dialogType tells the view model which dialog was confirmed, for example UNLOCK_LEVEL.
        levelsViewModel.onDialogConfirmed(dialogType)
    }

    override fun onOpenLevelClick(levelModel: LevelModel) {
        levelsViewModel.onLevelTapped(levelModel)
    }

    override fun onDestroyView() {
        // Detaching the adapter before super lets the RecyclerView release it while the adapter
        // field stays alive.
        binding.rvLevels.adapter = null
        super.onDestroyView()
    }

    override fun onLockedLevelClick(levelModel: LevelModel) {
        levelsViewModel.onLevelLockedClicked(levelModel)
    }

    override fun onLockedLevelLongClick(levelModel: LevelModel) {
        levelsViewModel.showLevelDetails(levelModel)
    }

    private fun loadGamesForLevel(level: LevelModel, shouldShow: Boolean) {
        // Launched in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            sessionViewModel.gameSessionEvents(level.topicId, level.levelNum).collect { event ->
                when {
                    // Failed and Loaded are compared by equality. Loading is matched by type
                    // because it carries a progress value, which is shown on the level's cell. Any
                    // other state is ignored.
                    event == McGameSessionViewModel.GameSessionState.Failed -> levelsViewModel.onViewClosed()
                    // Passes the interstitial flag through so the view model decides on the ad
                    // after loading completes.
                    event == McGameSessionViewModel.GameSessionState.Loaded -> levelsViewModel.onInitGameDataSuccess(level, shouldShow)
                    event is McGameSessionViewModel.GameSessionState.Loading -> adapter?.updateLoadingLevel(level.levelNum, event.progress)
                }
            }
        }
    }

    private fun setupLevelsList(items: List<ListItem>, isPremium: Boolean, waitingTimeBetweenLevels: Long) {
        // A new flexbox layout manager, with rows and centred items, replaces the old one on every
        // call.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.CENTER

        binding.rvLevels.layoutManager = layoutManager

        // On the first call the adapter is created and the items passed in are not applied. Every
        // later call reattaches the adapter and sets the new data. The item width falls back to 0
        // when there is no context.
        if (adapter == null) {
            adapter = McLevelAdapter(context?.getLevelItemWidth() ?: 0, this)
            binding.rvLevels.adapter = adapter
            // PREVENT_WHEN_EMPTY means the RecyclerView restores its saved scroll state only after
            // the adapter has items.
            adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        } else {
            binding.rvLevels.adapter = adapter
            adapter?.setData(items, isPremium, waitingTimeBetweenLevels)
        }
    }
}
