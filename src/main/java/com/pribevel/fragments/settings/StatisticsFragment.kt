/*
 * Shows the game statistics from StatisticsViewModel through a single adapter. initViews attaches
 * the adapter and asks for the data, which arrives as an AfterInit state while the view is resumed
 * and replaces the adapter's items.
 */
package com.pribevel.fragments.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import adapters.StatisticsAdapter
import app.binding.FragmentStatisticsBinding
import app.settings.di.HiltStatisticsFragment
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.superquizmc.R

/** The game's statistics, per topic and overall, as one list. */
class StatisticsFragment : HiltStatisticsFragment<FragmentStatisticsBinding>() {

    private val viewModel: StatisticsViewModel by viewModels()
    /**
     * Created with the fragment, so it survives view recreation; onDestroyView detaches it from
     * the old list.
     */
    private val adapter = StatisticsAdapter()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStatisticsBinding
        get() = FragmentStatisticsBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.statisticsFragment

    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithBack(
        getString(R.string.statistics),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun initViews() {
        binding.statisticsList.adapter = adapter
        // Runs on every view creation, so the statistics are reloaded each time the view is
        // rebuilt.
        viewModel.loadStatistics()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // AfterInit is the only state handled.
            viewModel.statisticsFlow.collect { state ->
                when (state) {
                    is StatisticsViewModel.UiState.AfterInit -> adapter.setItems(state.statistics)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detaching lets the old RecyclerView be released while the adapter lives on in its field.
        binding.statisticsList.adapter = null
        super.onDestroyView()
    }
}
