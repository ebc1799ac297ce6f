/*
 * Shows the market screen as a RecyclerView list. It forwards adapter callbacks to
 * MarketFragmentViewModel and applies the ViewModel's events to the adapter or to the ads and
 * purchase managers. initViews attaches an empty adapter before calling viewModel.init, so the
 * later InitComplete event finds an existing adapter to fill. A second collector turns
 * PurchaseManager results into coin calls on the ViewModel. Both collectors run only while the
 * view lifecycle is at least RESUMED.
 */
package com.pribevel.fragments.market

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMarketBinding
import app.data.PurchaseManager
import adapters.MarketAdapter
import com.pribevel.fragments.BaseFragment
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.db.models.GameModel
import com.pribevel.enums.EMarketNormalRowType
import com.pribevel.superquizmc.R
import models.ListItem

class MarketFragment : BaseFragment<FragmentMarketBinding>(),
    MarketAdapter.Callback {

    private val viewModel: MarketFragmentViewModel by viewModels()

    /**
     * Kept on the fragment rather than the view. After onDestroyView the next view reuses this
     * same instance through renderItems' else branch.
     */
    private var adapter: MarketAdapter? = null

    // A newly created adapter starts empty; items are only pushed into an existing one
    private fun renderItems(items: List<ListItem> = emptyList()) {
        // A fresh layout manager is set on each call, replacing any earlier one.
        val layoutManager = LinearLayoutManager(context)
        binding.marketList.layoutManager = layoutManager

        // On the first call the items argument is ignored and the adapter starts empty.
        // PREVENT_WHEN_EMPTY holds back restoring saved scroll state until the adapter has items.
        if (adapter == null) {
            adapter = MarketAdapter(this)
            binding.marketList.adapter = adapter
            binding.marketList.adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        } else {
            // The adapter is reattached on every later call because the recycler view may be a new
            // one created after onDestroyView.
            binding.marketList.adapter = adapter
            adapter?.setItems(items)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarketBinding
        get() = FragmentMarketBinding::inflate

    override fun getHeaderItem(): HeaderItem {
        val color =
            ContextCompat.getColor(requireContext(), R.color.header_components_color)
        return HeaderItem.createMarketHeader(
            requireContext().getString(R.string.market),
            color
        )
    }
    override fun onRateUsClick() {
        viewModel.onRankUsClicked()
    }
    override fun onPremiumToggled(isChecked: Boolean) {
        viewModel.onPremiumChanged(isChecked)
    }
    override fun onPurchaseClick() {
        // A purchase click asks for a refresh. The resulting Refresh event starts the premium
        // purchase with the string "market".
        viewModel.onRefreshRequested()
    }
    override fun onNormalRowClick(normalRowType: EMarketNormalRowType) {

        // The app name and the link fill the two format arguments of share_text, in that order.
        val shareText = getString(
            R.string.share_text,
            getString(R.string.app_name),
            "https://share-links.example/share_whatsapp"
        )
        viewModel.onNormalRowClicked(normalRowType, shareText)
    }

    override fun initViews() {
        renderItems()
        viewModel.init()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // UI events from ViewModel
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.eventsFlow.collect { event ->
                when (event) {
                    is MarketFragmentViewModel.MarketEvent.InitComplete -> renderItems(event.marketData)
                    // CoinsAdded updates the adapter's premium state, not a coin count.
                    MarketFragmentViewModel.MarketEvent.CoinsAdded -> adapter?.markPremiumPurchased()
                    is MarketFragmentViewModel.MarketEvent.ShowRewardedAd -> adsManager.showRewardedAd(event.rewardVideoData)
                    MarketFragmentViewModel.MarketEvent.RankUsRequested -> adapter?.removeRateUsRow()
                    is MarketFragmentViewModel.MarketEvent.PurchaseCoins -> purchaseManager.purchaseSku(
                        requireActivity(),
                        event.productId
                    )

                    MarketFragmentViewModel.MarketEvent.Refresh -> purchaseManager.purchasePremium(
                        requireActivity(),
                        "market"
                    )

                    is MarketFragmentViewModel.MarketEvent.OnNormalRowRewarded -> adapter?.markNormalRowRewarded(
                        event.marketNormalRowType
                    )

                    is MarketFragmentViewModel.MarketEvent.OnPribevelGameDownloaded -> adapter?.markGameDownloaded(
                        event.index
                    )
                }
            }
        }

        // Purchase results from PurchaseManager
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // OnPremiumPurchased adds coins and OnCoinsPurchased only animates them. Every other
            // purchase event is ignored here.
            purchaseManager.uiEvents.collect { event ->
                when (event) {
                    is PurchaseManager.PurchaseEvent.OnPremiumPurchased -> viewModel.addCoins(event.rewardAmount)
                    is PurchaseManager.PurchaseEvent.OnCoinsPurchased -> viewModel.animateCoins(event.rewardAmount)
                    else -> Unit
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes the adapter's current items to onRewardGranted. This is null if no adapter has
        // been created yet.
        viewModel.onRewardGranted(adapter?.items)
    }

    override fun onDestroyView() {
        // Detaching lets the recycler view drop its reference to the adapter, while the fragment
        // field keeps the adapter for the next view.
        binding.marketList.adapter = null
        super.onDestroyView()
    }
    override fun onGameOpen(packageName: String) {
        viewModel.openOrInstallGame(packageName)
    }

    override fun onIabProductClick(productId: String) {
        viewModel.purchaseProduct(productId)
    }

    override fun onGameRewarded(gameModel: GameModel) {
        viewModel.onOurGameClaimed(gameModel)
    }
    /**
     * The navigation id that identifies this screen to BaseFragment.
     */
    override fun getCurrentFragmentId(): Int = R.id.marketFragment
}
