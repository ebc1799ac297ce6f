/*
 * Shows a cancellable, full-width dialog listing the available database types with each one's
 * completion percentage, and switches the app to the type the user picks. setupViews builds the
 * adapter, sets a minimum height and asks the view model to load the list. subscribeToViewModel
 * collects the view model's events while the view is resumed. An InitComplete event fills the
 * adapter. A row tap comes back through onDbTypeSelected, and the view model answers with an
 * UpdateLanguage event that ends in relaunching the activity.
 */
package com.pribevel.dialogs.dbType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChangeDbTypeDialogBinding
import com.pribevel.dialogs.BaseDialogFragment
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragmentViewModel.UiEvent
import com.pribevel.enums.EDbType
import com.pribevel.managers.adsManager.AdsManager
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import app.helpers.FirebaseTracker
import utils.StoreLauncher
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import adapters.DbTypeAdapter
import app.util.DbTypeManager

@AndroidEntryPoint
class ChangeDbTypeDialogFragment : BaseDialogFragment<ChangeDbTypeDialogBinding>(), DbTypeAdapter.DbTypeListener {
    private val viewModel: ChangeDbTypeDialogFragmentViewModel by viewModels()
    private var dbTypeAdapter: DbTypeAdapter? = null
    @Inject lateinit var adsManager: AdsManager

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ChangeDbTypeDialogBinding {
        return ChangeDbTypeDialogBinding::inflate
    }

    override fun initArgs(args: Bundle?) {}


    override fun onDbTypeSelected(eDbType: EDbType) {
        viewModel.selectDbType(eDbType)
    }

    override fun getWindowSize() = Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isCancelableDialog(): Boolean = true

    override fun getThemeResId(): Int = R.style.BaseDialogTheme

    override fun hasTransparentBackground(): Boolean = true

    override fun onBackPressed() = dismiss()

    override fun setupViews() {
        setupDbTypesList()
        // Reserves one item height per database type, so the dialog already has room for the whole
        // list before its items arrive; e.g. 3 types at 56 px give a 168 px minimum.
        val computeHeight = resources.getDimensionPixelSize(R.dimen.db_type_item_height) *
                DbTypeManager.getDbTypes().size
        binding.root.minHeight = computeHeight
        viewModel.loadDbTypes()
    }

    private fun setupDbTypesList() {
        dbTypeAdapter = DbTypeAdapter(this)
        binding.dbTypesList.adapter = dbTypeAdapter
        // Keeps RecyclerView from restoring scroll state until the adapter has items, because the
        // list starts empty and is filled later.
        binding.dbTypesList.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun subscribeToViewModel() {
        // The block starts each time the view reaches RESUMED and is cancelled when it drops
        // below, so events are handled only while the dialog is in front.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event ->
                when (event) {
                    is UiEvent.InitComplete -> {
                        dbTypeAdapter?.updateItems(event.dbTypes, event.flagsImagesUrl)
                    }
                    is UiEvent.UpdateLanguage -> {
                        // Switching type changes the language, so ads are torn down before the
                        // language is applied and the app relaunched.
                        adsManager.onDestroy()
                        FirebaseTracker.applyLanguage(requireActivity(), event.languageCode)
                        StoreLauncher.relaunch(requireActivity())
                    }
                }
            }
        }
    }
}
