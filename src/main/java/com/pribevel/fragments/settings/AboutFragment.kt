/*
 * Shows the about screen as a list, filled with rows once the view model reports them. initViews
 * builds the adapter and passes a formatted version label to the view model. subscribeToViewModel
 * then applies state updates to the adapter while the view is resumed. Row clicks go straight to
 * view-model actions, and the adapter is detached when the view is destroyed.
 */
package com.pribevel.fragments.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import adapters.AboutAdapter
import app.binding.FragmentAboutBinding
import app.data.SystemUtils
import app.settings.di.HiltAboutFragment
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.enums.EAboutRowType
import com.pribevel.superquizmc.R

class AboutFragment : HiltAboutFragment<FragmentAboutBinding>(), AboutAdapter.RowClickListener {
    lateinit var binding2: SystemUtils
    private val viewModel by viewModels<AboutFragmentViewModel>()
    private var aboutAdapter: AboutAdapter? = null

    private fun setupAdapter() {
        aboutAdapter = AboutAdapter(this)
        binding.rvAbout.adapter = aboutAdapter
        // Rows arrive later through InitComplete, so any saved scroll position is restored only
        // once the adapter holds items.
        binding.rvAbout.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onRowClicked(rowType: EAboutRowType) {
        when (rowType) {
            EAboutRowType.PRIVACY_POLICY -> viewModel.onPrivacyPolicyClicked()
            EAboutRowType.WRITE_US -> viewModel.syncUtils()
            EAboutRowType.FIREBASE_TOKEN -> viewModel.copyFirebaseToken()
            else -> {}
        }
    }

    override fun initViews() {
        setupAdapter()

        // Fills the version format string with the name and number given here, and the result goes
        // to the view model.
        val versionName = getString(
            R.string.version,
            "2.3.0",
            18
        )

        viewModel.init(versionName)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()

        // Collection starts each time the view reaches RESUMED and is cancelled when it drops
        // below, so updates reach the adapter only while the screen is in front.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.state.collect { state ->
                when (state) {
                    is AboutFragmentViewModel.AboutState.InitComplete -> {
                        aboutAdapter?.setData(state.about)
                    }
                    is AboutFragmentViewModel.AboutState.UpdateFirebaseToken -> {
                        aboutAdapter?.updateFirebaseToken(state.firebaseToken)
                    }
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding
        get() = FragmentAboutBinding::inflate

    override fun getHeaderItem(): HeaderItem {
        return HeaderItem.createSimpleHeaderWithBack(
            getString(R.string.about),
            ContextCompat.getColor(requireContext(), R.color.header_components_color)
        )
    }

    override fun getCurrentFragmentId() = R.id.aboutFragment

    override fun onDestroyView() {
        // Clearing the adapter first drops the RecyclerView's reference to an adapter that holds
        // this fragment as its click listener.
        binding.rvAbout.adapter = null
        super.onDestroyView()
    }
}
