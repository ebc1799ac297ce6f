/*
 * Shows a list of database types, records the user's pick and acts on the view model's verdict
 * when the user confirms. initViews attaches an empty adapter before calling viewModel.init, so
 * the list has an adapter before InitComplete fills it. Item taps and the confirm button only
 * forward to the view model. Dismiss returns to the splash screen, and UpdateLanguage tears down
 * ads, applies the language and relaunches the activity.
 */
package com.pribevel.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import adapters.DbTypeAdapter2
import app.binding.FragmentChooseDbTypeBinding
import app.extensions.navigateSafeWithDirections
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.enums.EDbType
import com.pribevel.superquizmc.R
import app.helpers.FirebaseTracker
import utils.StoreLauncher
import models.ListItem
import app.util.DbTypeManager
import app.question.navigation.ChooseDbTypeFragmentDirections

class ChooseDbTypeFragment :
    BaseFragment<FragmentChooseDbTypeBinding>(),
    DbTypeAdapter2.DbTypeSelectionListener {

    private val viewModel: ChooseDbTypeFragmentViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChooseDbTypeBinding
        get() = FragmentChooseDbTypeBinding::inflate

    /**
     * Held in the fragment, not the view, so one adapter instance outlives view recreation.
     * onDestroyView detaches it from the old RecyclerView.
     */
    private var adapter: DbTypeAdapter2? = null

    override fun getCurrentFragmentId(): Int = R.id.chooseDbTypeFragment

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Collection runs only while the view is at least RESUMED and is cancelled below that.
        // Because the channel is unbuffered, events sent while paused wait in the sender until
        // collection restarts.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is ChooseDbTypeFragmentViewModel.Event.InitComplete -> bindContent(
                        dbTypes = event.dbTypes,
                        currentDbTypeCode = event.currentDbTypeCode,
                        flagsImagesUrl = event.flagsImagesUrl
                    )

                    // Passes this screen's id along with the directions to the splash screen.
                    ChooseDbTypeFragmentViewModel.Event.Dismiss -> navigateSafeWithDirections(
                        ChooseDbTypeFragmentDirections.actionChooseDbTypeFragmentToSplashFragment(),
                        getCurrentFragmentId()
                    )

                    is ChooseDbTypeFragmentViewModel.Event.UpdateLanguage -> {
                        // Ads are torn down before the app relaunches in the new language, since
                        // switching language leaves this screen.
                        adsManager.onDestroy()
                        // The language is applied to the activity first, and only then is the
                        // activity relaunched.
                        FirebaseTracker.applyLanguage(requireActivity(), event.languageCode)
                        StoreLauncher.relaunch(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * The header hides both the back button and the coin display on this screen.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem(
        title = getString(DbTypeManager.category.chooseRes),
        componentsColor = ContextCompat.getColor(requireContext(), R.color.header_components_color),
        shouldShowBack = false,
        shouldShowCoins = false,
        titleGravity = 17
    )

    private fun bindContent(
        dbTypes: List<ListItem>,
        currentDbTypeCode: String,
        flagsImagesUrl: String
    ) {
        // The confirm listener is attached only once InitComplete arrives, so before data loads
        // this code leaves tvConfirm with no click handler.
        updateAdapter(dbTypes, currentDbTypeCode, flagsImagesUrl)
        binding.tvConfirm.setOnClickListener { viewModel.confirmSelection() }
    }

    override fun initViews() {
        // On the first call the adapter is null, so it is created and the default arguments are
        // ignored. After view recreation it already exists, so updateData receives the empty
        // defaults until init sends fresh data.
        updateAdapter()
        viewModel.init()
    }

    private fun updateAdapter(
        dbTypes: List<ListItem> = emptyList(),
        currentDbTypeCode: String = "",
        flagsImagesUrl: String = ""
    ) {
        binding.rvDbTypes.apply {
            if (this@ChooseDbTypeFragment.adapter == null) {
                this@ChooseDbTypeFragment.adapter = DbTypeAdapter2(this@ChooseDbTypeFragment)
                adapter = this@ChooseDbTypeFragment.adapter
                // Defers restoring scroll state until the adapter has items, so a restored
                // position isn't lost on the empty initial list.
                adapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            } else {
                // Reattaches the retained adapter to the RecyclerView of a newly created view.
                adapter = this@ChooseDbTypeFragment.adapter
                this@ChooseDbTypeFragment.adapter?.updateData(
                    dbTypes,
                    currentDbTypeCode,
                    flagsImagesUrl
                )
            }
        }
    }

    /**
     * This only records the pending choice. Nothing takes effect until the confirm button is
     * clicked.
     */
    override fun onDbTypeSelected(dbType: EDbType) {
        viewModel.selectDbType(dbType)
    }

    override fun onDestroyView() {
        // Detached before super so the retained adapter releases the destroyed RecyclerView.
        binding.rvDbTypes.adapter = null
        super.onDestroyView()
    }
}
