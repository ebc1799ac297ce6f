/*
 * Shows the current database's topics in a centred grid and routes each choice through
 * TopicsViewModel. Taps on open topics go to onTopicClicked and taps on locked ones to
 * onTopicLockedClicked. The view model answers with events that navigate, show the unlock dialog
 * or start a purchase through PurchaseManager. Confirming the dialog returns to the view model as
 * UNLOCK_TOPIC, and a completed purchase comes back on purchaseManager's events to open the topic.
 */
package com.pribevel.fragments.topics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.RecyclerView
import adapters.TopicAdapter
import app.binding.TopicsBinding
import app.data.PurchaseManager
import app.extensions.getTopicItemWidth
import app.extensions.navigateSafeWithDirections
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.TopicModel
import com.pribevel.enums.EAlertDialogType
import com.pribevel.fragments.BaseFragment
import com.pribevel.superquizmc.R

/**
 * The topics of the current database in a centred grid; open topics lead to their levels, locked
 * ones offer the unlock purchase.
 */
class TopicsFragment : BaseFragment<TopicsBinding>(), TopicAdapter.TopicListener {

    private val viewModel: TopicsViewModel by viewModels()
    /**
     * Null until the first initViews.
     */
    private var adapter: TopicAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TopicsBinding
        get() = TopicsBinding::inflate

    override fun getCurrentFragmentId(): Int = R.id.topicsFragment

    /**
     * The header shows a back control with the topics title.
     */
    override fun getHeaderItem(): HeaderItem = HeaderItem.createSimpleHeaderWithBack(
        getString(R.string.topics),
        ContextCompat.getColor(requireContext(), R.color.header_components_color)
    )

    override fun initViews() {
        // Items fill rows and each row is centred.
        binding.topicsList.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }
        // The adapter outlives the view; a recreated list gets the same instance back.
        if (adapter == null) adapter = TopicAdapter(requireContext().getTopicItemWidth(), this)
        binding.topicsList.adapter = adapter
        // The scroll position is restored only after the topics have arrived.
        adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Runs on each view creation; the data comes back as AfterInit together with the database
        // code.
        viewModel.init()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is TopicsViewModel.TopicsViewModelAction.AfterInit -> adapter?.updateData(event.data, event.dbTypeCode)
                    is TopicsViewModel.TopicsViewModelAction.Navigate -> navigateSafeWithDirections(event.action, getCurrentFragmentId())
                    is TopicsViewModel.TopicsViewModelAction.ShowUnlockTopicDialog -> showAlertDialog(
                        title = getString(R.string.unlock_topic_dialog_title, event.topicTitle),
                        message = getString(R.string.unlock_topic_dialog_message, event.price),
                        positiveButton = getString(R.string.unlock_topic_dialog_positive),
                        negativeButton = getString(R.string.unlock_topic_dialog_negative),
                        icon = R.drawable.ic_lock_unlock_level_dialog,
                        dialogType = EAlertDialogType.UNLOCK_TOPIC
                    )
                    is TopicsViewModel.TopicsViewModelAction.PurchaseTopic ->
                        purchaseManager.purchaseLockedTopic(requireActivity(), event.topicModel)
                }
            }
        }
        // A bought topic opens the same way as picking an open one.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Other purchase events are ignored here.
            purchaseManager.uiEvents.collect { event ->
                if (event is PurchaseManager.PurchaseEvent.OnLockedTopicPurchased) viewModel.onTopicOpenClicked(event.topic)
            }
        }
    }

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        super.onAlertDialogPositiveClicked(dialogType)
        // Only the positive button reaches the view model, and the dialog type tells it which
        // dialog was confirmed.
        viewModel.onDialogAction(dialogType)
    }

    /**
     * The adapter reports open and locked topics through separate callbacks, each sent to its own
     * view-model method.
     */
    override fun onTopicOpen(topicModel: TopicModel) = viewModel.onTopicClicked(topicModel)

    override fun onTopicLocked(topicModel: TopicModel) = viewModel.onTopicLockedClicked(topicModel)

    override fun onDestroyView() {
        // Detaching lets the old RecyclerView be released while the adapter stays in its field for
        // the next view.
        binding.topicsList.adapter = null
        super.onDestroyView()
    }
}
