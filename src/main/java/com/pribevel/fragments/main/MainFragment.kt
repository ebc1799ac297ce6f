/*
 * Wires the main menu's buttons either to MainFragmentViewModel calls or to direct navigation,
 * then applies the events the view model sends back to the views. initViews sets the listeners and
 * the database-type label, then calls init and togglePremiumIcon. Those calls return nothing;
 * their results arrive as ViewEvents in subscribeToViewModel, which collects only while the view
 * is resumed. Every navigation, from a listener or from an event, goes through the navigateSafe
 * helpers with this screen's destination id.
 */
package com.pribevel.fragments.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import app.binding.FragmentMainBinding
import app.extensions.navigateSafe
import app.extensions.navigateSafeWithDirections
import app.extensions.setDebouncedClickListener
import app.question.navigation.MainFragmentDirections
import app.util.DbTypeManager
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.enums.getImageForDbTypeCode
import com.pribevel.fragments.BaseFragment
import com.pribevel.superquizmc.R

/**
 * The main menu: start the game, the lucky wheel, coins, premium, settings and the database
 * (language/country) choice.
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {

    /**
     * Scoped to this fragment, so the view model and its event stream outlive a rebuilt view but
     * not the fragment itself.
     */
    private val viewModel: MainFragmentViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding
        get() = FragmentMainBinding::inflate

    /**
     * Identifies this screen's destination; every navigation call in this class passes it along.
     */
    override fun getCurrentFragmentId(): Int = R.id.mainFragment

    /**
     * The header hides the back control and only sets the colour of its components.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem(
        componentsColor = ContextCompat.getColor(requireContext(), R.color.header_components_color),
        shouldShowBack = false
    )

    /**
     * The lucky wheel opens directly through a global action, while start and settings are left to
     * the view model to decide.
     */
    override fun initViews() {
        binding.cvStart.setDebouncedClickListener { viewModel.onStartClicked() }
        binding.cvLuckyWheel.setDebouncedClickListener {
            navigateSafe(R.id.action_global_luckyWheelFragment, getCurrentFragmentId())
        }
        binding.ivCoins.setDebouncedClickListener { viewModel.onBackClicked() }
        binding.layoutGetCoins.setDebouncedClickListener { viewModel.onBackClicked() }
        binding.ivPremium.setDebouncedClickListener { viewModel.onBackClicked() }
        binding.ivSettings.setDebouncedClickListener { viewModel.onMenuClicked() }
        // The flag image and the text label both open the same database-type dialog.
        binding.ivDbType.setDebouncedClickListener { openChangeDbType() }
        binding.layoutChangeDbType.setDebouncedClickListener { openChangeDbType() }
        // The label's text resource comes from the current DbTypeManager.category and is read once
        // each time the views are built.
        binding.layoutChangeDbType.setText(getString(DbTypeManager.category.changeRes))
        // Results of these two calls come back as the InitComplete and InitPremiumIcon events
        // handled in subscribeToViewModel.
        viewModel.init()
        viewModel.togglePremiumIcon()
    }

    private fun openChangeDbType() = navigateSafeWithDirections(
        MainFragmentDirections.actionMainFragmentToChangeDbTypeDialogFragment(), getCurrentFragmentId()
    )

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below that, so no view is touched while paused or after the view is destroyed.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.getEvents().collect { event ->
                when (event) {
                    is MainFragmentViewModel.ViewEvent.Navigate -> navigateSafeWithDirections(event.action, getCurrentFragmentId())
                    is MainFragmentViewModel.ViewEvent.ShowLoader -> {
                        // While loading, the spinner shows and the lucky-wheel label is INVISIBLE
                        // rather than GONE, so it keeps its place in the layout.
                        binding.progressBarStart.visibility = if (event.shouldShow) View.VISIBLE else View.GONE
                        binding.tvLuckyWheel.visibility = if (event.shouldShow) View.INVISIBLE else View.VISIBLE
                    }
                    MainFragmentViewModel.ViewEvent.OpenStore -> navigateSafe(R.id.action_global_marketFragment, getCurrentFragmentId())
                    MainFragmentViewModel.ViewEvent.OpenMenu -> navigateSafeWithDirections(
                        MainFragmentDirections.actionMainFragmentToSettingsFragment(), getCurrentFragmentId()
                    )
                    // No profile screen exists in this version.
                    MainFragmentViewModel.ViewEvent.OpenProfile -> Unit
                    is MainFragmentViewModel.ViewEvent.InitPremiumIcon ->
                        binding.ivPremium.visibility = if (event.shouldShow) View.VISIBLE else View.GONE
                    is MainFragmentViewModel.ViewEvent.InitComplete -> {
                        // The flag URL is the base URL from the event joined to what
                        // getImageForDbTypeCode returns for the code. Glide ties the request to
                        // this fragment's lifecycle.
                        binding.cvLuckyWheel.visibility = if (event.shouldShowLuckyWheel) View.VISIBLE else View.GONE
                        Glide.with(this@MainFragment)
                            .load(event.flagsImagesUrl + event.dbTypeCode.getImageForDbTypeCode())
                            .into(binding.ivDbType)
                    }
                }
            }
        }
    }
}
