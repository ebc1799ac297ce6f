/*
 * Shows a topic's levels as a centred, wrapping flex grid and forwards level clicks to
 * LevelsViewModel. It collects the ViewModel's events only while the view is RESUMED and turns
 * each one into a list refresh, a navigation, an unlock alert or a purchase request. A second
 * collector listens to purchaseManager and passes each purchased locked level back to the
 * ViewModel. The adapter is created once with no data, then filled by NotifyRecycler events.
 */
package com.pribevel.fragments.levels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getLevelItemWidth
import app.extensions.navigateSafeWithDirections
import app.levels.LevelsFragmentArgs
import app.levels.Hilt_LevelsFragment
import app.binding.FragmentLevelsBinding
import app.data.PurchaseManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.LevelModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.superquizmc.R
import adapters.LevelAdapter
import models.ListItem
import utils.Logger
import java.util.Locale

class LevelsFragment : Hilt_LevelsFragment<FragmentLevelsBinding>(), LevelAdapter.LevelListener {

    /**
     * Kept across view recreation and detached in onDestroyView, so a new view reattaches the same
     * adapter.
     */
    private var levelsAdapter: LevelAdapter? = null
    override fun getCurrentFragmentId(): Int = R.id.levelsFragment
    private val navArgs: LevelsFragmentArgs by navArgs()
    private val viewModel: LevelsViewModel by viewModels()

    /**
     * On the first call only the adapter is built, and the list argument is ignored. Later calls
     * reattach the adapter and pass the list through setData.
     */
    private fun setLevels(list: List<ListItem>, isFirstTime: Boolean) {
        //manipulate then set the new list.
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.CENTER
        binding.rvLevels.layoutManager = manager
        if (levelsAdapter == null) {
            // Falls back to 0 when the fragment has no context.
            val levelWeight = context?.getLevelItemWidth() ?: 0
            levelsAdapter =
                LevelAdapter(levelWeight, this)
            binding.rvLevels.adapter = levelsAdapter
            // PREVENT_WHEN_EMPTY holds back scroll-state restoration until the adapter has items,
            // so the empty first state does not consume it.
            levelsAdapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        } else {
            binding.rvLevels.adapter = levelsAdapter
            levelsAdapter?.setData(list, isFirstTime)
        }
    }

    override fun initViews() {
        // The empty call creates the adapter before loading, so later results take the setData
        // branch. After the view is recreated, the same call reattaches the kept adapter and sets
        // an empty list until new data arrives.
        setLevels(listOf(), false)
        viewModel.loadLevels()
    }

    override fun onLockedLevelClick(levelModel: LevelModel) {
        viewModel.onLockedLevelClicked(levelModel)
    }

    override val bindingInflater: (
        LayoutInflater, ViewGroup?,
        Boolean
    ) -> FragmentLevelsBinding
        get() = { layoutInflater, group, attachToRoot ->
            FragmentLevelsBinding.inflate(
                layoutInflater, group, attachToRoot
            )
        }

    override fun onOpenLevelClick(levelModel: LevelModel) {
        viewModel.onOpenLevelClicked(levelModel)
    }

    override fun getHeaderItem(): HeaderItem {
        val textColor = ContextCompat.getColor(requireContext(), R.color.header_components_color)
        // The title comes from the nested questionArgs in the navigation arguments.
        return HeaderItem.createSimpleHeaderWithBack(navArgs.questionArgs.topicTitle, textColor)
    }

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        // The base handling runs first, and then the ViewModel acts according to dialogType.
        viewModel.onDialogConfirmed(dialogType)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Collection starts when the view lifecycle reaches RESUMED and is cancelled when it drops
        // below that, so events are handled only while the screen is in front.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                if (event is LevelsViewModel.ViewEvent.NotifyRecycler) {
                    setLevels(event.data, event.isAdapterDataCreatedForTheFirstTime)
                } else if (event is LevelsViewModel.ViewEvent.NavigateToAllQuestionsFragment) {
                    navigateSafeWithDirections(event.action, getCurrentFragmentId())
                } else if (event is LevelsViewModel.ViewEvent.ShowUnlockLevelDialog) {
                    val formattedPositive =
                        String.format(Locale.ENGLISH, getString(R.string.unlock_level_dialog_title), event.levelNum)
                    showAlertDialog(
                        formattedPositive,
                        getString(R.string.unlock_level_dialog_message, event.price),
                        getString(R.string.unlock_level_dialog_positive),
                        getString(R.string.unlock_level_dialog_negative),
                        R.drawable.ic_lock_unlock_level_dialog,
                        dialogType = EAlertDialogType.UNLOCK_LEVEL
                    )
                } else if (event is LevelsViewModel.ViewEvent.PurchaseLockedLevel) {
                    // The purchase flow needs the host activity, so this fails if the fragment is
                    // detached.
                    purchaseManager.purchaseLockedLevel(requireActivity(), event.levelModel)
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            purchaseManager.uiEvents.collect { event ->
                Logger.log("LevelsFragment-> purchaseManagerChannel-> event: $event ")
                // Other purchase events are only logged.
                if (event is PurchaseManager.PurchaseEvent.OnLockedLevelPurchased) {
                    viewModel.onLevelSelected(event.levelModel)
                }
            }
        }
    }


    override fun onDestroyView() {
        // Detaching the adapter before super lets the destroyed RecyclerView release it, while the
        // fragment still holds it in levelsAdapter for the next view.
        binding.rvLevels.adapter = null
        super.onDestroyView()
    }

}
