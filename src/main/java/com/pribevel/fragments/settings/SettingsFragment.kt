/*
 * Shows the settings list, loads its data through SettingsViewModel and handles clicks on its
 * rows. initViews creates the adapter with the view model's current key and this fragment as click
 * listener, then requests loading. subscribeToViewModel collects uiState while the view is
 * resumed; it toggles the loading dialog and pushes the settings and flag image URLs into the
 * adapter. Each row click plays a click sound, then toggles sound, asks to confirm a reset, or
 * navigates. The reset runs only after the positive button of the RESET_GAME dialog, and the
 * adapter is detached from the list when the view is destroyed.
 */
package com.pribevel.fragments.settings

import adapters.SettingsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSettingsBinding
import app.data.SoundManager
import app.extensions.navigateSafeWithDirections
import app.settings.di.HiltSettingsFragment
import app.question.navigation.SettingsFragmentDirections
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.enums.EAlertDialogType
import com.pribevel.enums.ESettingsRowType
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment: HiltSettingsFragment<FragmentSettingsBinding>(), SettingsAdapter.OnSettingsClickListener {

    // region fields
    private var settingsAdapter: SettingsAdapter? = null

    @Inject
    lateinit var soundManager: SoundManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding
        get() = FragmentSettingsBinding::inflate

    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithBack(
        getString(R.string.setting),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    private val viewModelLazy: SettingsViewModel by viewModels()

    override fun getCurrentFragmentId(): Int = R.id.settingsFragment
    // endregion

    // region initialization
    override fun initViews() {
        setupRecyclerView()
        // The adapter is created before loading is requested; any InitComplete that arrives while
        // settingsAdapter is null is skipped by the safe call.
        viewModelLazy.loadSettings()
    }

    private fun setupRecyclerView() {
        settingsAdapter = SettingsAdapter(viewModelLazy.currentDbKey, this)
        binding.settingsList.adapter = settingsAdapter
        // PREVENT_WHEN_EMPTY makes RecyclerView delay restoring the saved scroll position until
        // the adapter has items.
        binding.settingsList.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }
    // endregion

    // region alerts
    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        // Other dialog types get only the base handling.
        if (dialogType == EAlertDialogType.RESET_GAME)
            viewModelLazy.resetGame()
    }
    // endregion

    // region observers
    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // addRepeatingJob starts the block each time the view lifecycle reaches RESUMED and
        // cancels it when it drops below, so collection pauses while the screen is not resumed.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModelLazy.uiState.collect {
                when (it) {
                    is SettingsViewModel.SettingsViewState.SettingsLoading -> {
                        showLoadingDialog(it.isLoading)
                    }

                    is SettingsViewModel.SettingsViewState.SettingsInitComplete -> {
                        settingsAdapter?.updateData(it.settings, it.flagsImagesUrl)
                    }
                }
            }
        }
    }
    // endregion

    // region adapter
    override fun onRowClick(rowType: ESettingsRowType) {
        soundManager.playSound("click")
        when (rowType) {

            ESettingsRowType.SOUNDS -> {
                // toggleSound returns the new state, which is applied straight to the adapter
                // without reloading the whole list.
                val isSoundOn: Boolean = viewModelLazy.toggleSound()
                settingsAdapter?.setSoundsOn(isSoundOn)
            }
            ESettingsRowType.RESET_GAME -> showResetGameDialog()

            ESettingsRowType.STATISTICS -> navigateToStatistics()

            // Both row types open the same dialog destination.
            ESettingsRowType.CHANGE_DB_TYPE,
            ESettingsRowType.CHANGE_LANGUAGE-> {
                navigateToChangeLanguage()
            }

            ESettingsRowType.ABOUT -> navigateToAbout()

            else -> {}
        }
    }

    override fun onDestroyView() {
        // The list drops its adapter before the base teardown runs, while binding is still read
        // here.
        binding.settingsList.adapter = null
        super.onDestroyView()
    }
    // endregion

    // region navigation
    private fun navigateToAbout() {
        // The current destination id is passed with the directions to the navigation helper.
        navigateSafeWithDirections(
            SettingsFragmentDirections.actionSettingsFragmentToAboutFragment(),
            R.id.settingsFragment
        )
    }

    @Suppress("SpellCheckingInspection")
    private fun navigateToChangeLanguage() {
        navigateSafeWithDirections(
            SettingsFragmentDirections.actionSettingsFragmentToChangeDbTypeDialogFragment(),
            R.id.settingsFragment
        )
    }

    private fun navigateToStatistics() {
        navigateSafeWithDirections(
            SettingsFragmentDirections.actionSettingsFragmentToStatisticsFragment(),
            R.id.settingsFragment
        )
    }
    // endregion

    // region dialogs
    private fun showResetGameDialog() {
        // The RESET_GAME tag is what onAlertDialogPositiveClicked checks before resetting.
        showAlertDialog(
            getString(R.string.reset_game_dialog_title),
            getString(R.string.reset_game_dialog_message),
            getString(R.string.reset_game_dialog_positive),
            getString(R.string.reset_game_dialog_negative),
            dialogType = EAlertDialogType.RESET_GAME
        )
    }
    // endregion
}
