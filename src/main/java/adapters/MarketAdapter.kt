/*
 * Feeds a RecyclerView with a mixed market list of headers, promoted game rows, reward rows, a
 * premium offer, in-app product rows, a rate-us row and a loading placeholder. getItemViewType
 * maps each ListItem subtype to a layout resource id, and onCreateViewHolder uses that same id
 * both to inflate and to choose the holder, so the two must stay paired. Holders are inner
 * classes, so their listeners can reach the shared Callback and call notifyItemChanged on the
 * adapter. The list starts with one loading item until setItems replaces it. The mark and remove
 * methods change item models in place and notify only the affected position.
 */
package adapters

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import app.core.ProductCatalog
import app.extensions.formatTwoDecimals
import app.extensions.getStringFromRes
import app.extensions.getStringFromResWithArg
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.GameModel
import com.pribevel.enums.EMarketNormalRowType
import com.pribevel.superquizmc.R
import app.util.CoinFormatter
import models.ListItem
import viewholders.LoadingViewHolder

class MarketAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Implemented by the host screen. Row click listeners report the action here rather than
     * carrying it out, and the adapter only changes what the rows display.
     */
    interface Callback {
        fun onGameOpen(pkg: String)
        fun onGameRewarded(gameModel: GameModel)
        fun onNormalRowClick(rowType: EMarketNormalRowType)
        fun onPurchaseClick()
        fun onPremiumToggled(purchased: Boolean)
        fun onIabProductClick(productId: String)
        fun onRateUsClick()
    }

    /**
     * Starts with a single LoadingItem, so the loading layout shows before data arrives. The list
     * is public and mutable, so any direct change needs a matching notify call or the view falls
     * out of sync.
     */
    val items = mutableListOf<ListItem>(ListItem.LoadingItem(LoadingStateItem()))

    /**
     * Replaces the whole list and rebinds every row with no item animations. An empty list leaves
     * nothing visible, because the loading item is cleared too.
     */
    fun setItems(data: List<ListItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The position must be a valid index or items[position] throws. Items that are not
     * OurGameRowItem are ignored. Once isDownloaded is set, the rebind shows the claim button
     * fully opaque and its click claims the reward instead of opening the game.
     */
    fun markGameDownloaded(position: Int) {
        val curr = items[position]
        when (curr) {
            is ListItem.OurGameRowItem -> {
                curr.marketOurGameRowItem.isDownloaded = true
                notifyItemChanged(position)
            }
            else -> {}
        }
    }

    /**
     * Scans from the top and updates only the first NormalRowItem whose rowType matches. If none
     * matches, nothing changes. The rebind hides that row's reward amount.
     */
    fun markNormalRowRewarded(rowType: EMarketNormalRowType) {
        for (idx in items.indices) {
            when (val current = items[idx]) {
                is ListItem.NormalRowItem -> {
                    if (current.marketNormalRowItem.rowType == rowType) {
                        current.marketNormalRowItem.isRewarded = true
                        notifyItemChanged(idx)
                        return
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only the first PremiumRowItem is changed. Its rebind hides the purchase card, swaps the
     * title and removes the purchase click.
     */
    fun markPremiumPurchased() {
        for (idx in items.indices) {
            when (val current = items[idx]) {
                is ListItem.PremiumRowItem -> {
                    current.marketPremiumRowItem.isPremium = true
                    notifyItemChanged(idx)
                    return
                }
                else -> {}
            }
        }
    }

    /**
     * Removing inside the index loop works only because return follows at once. Continuing would
     * skip an element, since every later index shifts down by one.
     */
    fun removeRateUsRow() {
        for (idx in items.indices) {
            when (items[idx]) {
                is ListItem.RateUsRowItem -> {
                    items.removeAt(idx)
                    notifyItemRemoved(idx)
                    return
                }
                else -> {}
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids double as view types. Any subtype not listed, LoadingItem included, falls to the
     * loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.HeaderItem -> R.layout.item_market_header
            is ListItem.OurGameRowItem -> R.layout.item_market_our_game_row
            is ListItem.NormalRowItem -> R.layout.item_market_normal_row
            is ListItem.PremiumRowItem -> R.layout.item_market_premium
            is ListItem.IabRowItem -> R.layout.item_market_iab_row
            is ListItem.RateUsRowItem -> R.layout.item_market_rate_us_row
            else -> R.layout.item_recycler_loading
        }
    }

    /**
     * Each cast relies on the holder type matching the item at that position, which holds while
     * getItemViewType and onCreateViewHolder agree. A mismatch throws ClassCastException. The
     * rate-us holder reads no item data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bind(listItem as ListItem.HeaderItem)
            is OurGameRowViewHolder -> holder.bind(listItem as ListItem.OurGameRowItem)
            is NormalRowViewHolder -> holder.bind(listItem as ListItem.NormalRowItem)
            is PremiumRowViewHolder -> holder.bind(listItem as ListItem.PremiumRowItem)
            is IabRowViewHolder -> holder.bind(listItem as ListItem.IabRowItem)
            is RateUsRowViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(listItem as ListItem.LoadingItem)
        }
    }

    /**
     * viewType is itself a layout id, so it is inflated directly. The loading case builds its own
     * view through LoadingItemBinding instead of using view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_market_header -> HeaderViewHolder(view)
            R.layout.item_market_our_game_row -> OurGameRowViewHolder(view)
            R.layout.item_market_normal_row -> NormalRowViewHolder(view)
            R.layout.item_market_premium -> PremiumRowViewHolder(view)
            R.layout.item_market_iab_row -> IabRowViewHolder(view)
            R.layout.item_market_rate_us_row -> RateUsRowViewHolder(view)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)

        fun bind(marketHeaderModel: ListItem.HeaderItem) {
            val model = marketHeaderModel.marketHeaderItem
            val spanString = SpannableString(itemView.context.getString(model.titleRes))
            // The UnderlineSpan covers the whole title, from index 0 to its length.
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            title.setText(spanString)
        }
    }

    /**
     * The claim button has three states. If the game is rewarded, the button and amount are
     * hidden. If it is downloaded, the button is fully opaque and claims the reward. Otherwise it
     * is dimmed to 0.4 and opens the game.
     */
    private inner class OurGameRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById<CardView>(R.id.cv_root)
        private val claim: TextView = itemView.findViewById<TextView>(R.id.tv_claim)
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        private val rewardAmount: TextView = itemView.findViewById<TextView>(R.id.tv_reward_amount)
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv)

        fun bind(marketOurGameRowModel: ListItem.OurGameRowItem) {
            val model = marketOurGameRowModel.marketOurGameRowItem
            val gameModel = model.gameModel
            if (gameModel.isRewarded) {
                claim.setVisibility(View.GONE)
                rewardAmount.setVisibility(View.GONE)
            } else {
                if (model.isDownloaded) {
                    claim.setVisibility(View.VISIBLE)
                    claim.setAlpha(1F)
                    rewardAmount.setVisibility(View.VISIBLE)
                    claim.setOnClickListener {
                        // The flag is set on the shared gameModel before the rebind that
                        // notifyItemChanged triggers, so that rebind takes the rewarded branch and
                        // hides the claim button.
                        gameModel.isRewarded = true
                        callback.onGameRewarded(gameModel)
                        this@MarketAdapter.notifyItemChanged(adapterPosition)
                    }
                } else {
                    claim.setVisibility(View.VISIBLE)
                    claim.setAlpha(0.4F)
                    rewardAmount.setVisibility(View.VISIBLE)
                    claim.setOnClickListener {
                        callback.onGameOpen(gameModel.packageName)
                    }
                }
            }
            // Appends the 1-based position, so the holder at position 2 reads as the claim text
            // followed by 3. This tells repeated claim buttons apart for accessibility services.
            claim.setContentDescription("${itemView.getStringFromRes(R.string.claim_tv)} ${adapterPosition + 1}")

            title.setText(model.title)
            rewardAmount.setText(
                itemView.context.getString(
                    R.string.coins,
                    CoinFormatter.formatNumber(gameModel.rewardAmount)
                )
            )
            // The whole card opens the game in every claim state, including after the reward is
            // claimed.
            card.setOnClickListener {
                callback.onGameOpen(gameModel.packageName)
            }
            // A recycled holder starts a new Glide request into the same ImageView on each bind.
            Glide.with(itemView.context)
                .load(model.imageUrl)
                .into(image)
        }
    }

    private inner class NormalRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById<CardView>(R.id.cv_root)
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        private val rewardAmount: TextView = itemView.findViewById<TextView>(R.id.tv_reward_amount)
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv)

        fun bind(marketNormalRowModel: ListItem.NormalRowItem) {
            val model = marketNormalRowModel.marketNormalRowItem
            val marketUi = model.marketUi

            title.setText(itemView.getStringFromRes(marketUi.title))
            title.setTextColor(marketUi.titleTextColor)
            // Every space in the formatted coins string becomes a line break, so a multi-word
            // label stacks one word per line.
            rewardAmount.setText(
                itemView.context.getString(
                    R.string.coins,
                    model.rewardAmount.toString()
                ).replace(" ", "\n")
            )
            // The amount is hidden only after markNormalRowRewarded sets isRewarded. The card
            // stays clickable either way.
            rewardAmount.setVisibility(if (model.isRewarded) View.GONE else View.VISIBLE)

            image.setImageResource(marketUi.imageRes)
            // SRC_ATOP tints only the drawable's non-transparent pixels with imageColor, keeping
            // its shape.
            image.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(marketUi.imageColor, BlendModeCompat.SRC_ATOP)
            )
            card.setCardBackgroundColor(marketUi.backgroundColor)
            card.setOnClickListener {
                callback.onNormalRowClick(model.rowType)
            }
        }
    }

    private inner class PremiumRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layoutRoot: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.layout_root)
        private val gainsList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_gains)
        /**
         * One PremiumAdapter is created per holder and reused across binds. Only the layout
         * manager is rebuilt on each bind.
         */
        private val gainsAdapter = PremiumAdapter()
        private val purchaseCard: CardView = itemView.findViewById<CardView>(R.id.cv_purchase)
        private val priceBefore: TextView = itemView.findViewById<TextView>(R.id.tv_price_before)
        private val priceCurrent: TextView = itemView.findViewById<TextView>(R.id.tv_price_current)
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)

        fun bind(marketPremiumRowModel: ListItem.PremiumRowItem) {
            val model = marketPremiumRowModel.marketPremiumRowItem
            priceCurrent.setText(CoinFormatter.formatFloatWithSuffix(model.price, model.currency))

            // The earlier price is derived rather than read from the model. For example, a price
            // of 2.99 gives 2.99 × 1.33 ≈ 3.98, formatted with the same currency.
            val originalPrice = model.price * 1.33F
            priceBefore.setText(CoinFormatter.formatFloatWithSuffix(originalPrice, model.currency))

            // Lays the gains out in a row with the items centred.
            val layoutManager = FlexboxLayoutManager(itemView.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            gainsList.setLayoutManager(layoutManager)
            gainsList.setAdapter(gainsAdapter)
            // Freezes the inner list, so it ignores layout requests and scrolling while the outer
            // list scrolls.
            gainsList.setLayoutFrozen(true)

            // In the premium state the click listener is cleared, so tapping the root does
            // nothing. The long-press listener below is still attached.
            if (model.isPremium) {
                purchaseCard.setVisibility(View.GONE)
                title.setText(itemView.context.getString(R.string.premium_title))
                layoutRoot.setOnClickListener(null)
            } else {
                purchaseCard.setVisibility(View.VISIBLE)
                title.setText(itemView.context.getString(R.string.market_premium_title))
                layoutRoot.setOnClickListener {
                    callback.onPurchaseClick()
                }
            }

            // Long press flips the premium state when the catalog allows it
            layoutRoot.setOnLongClickListener {
                if (ProductCatalog.isEnabled) {
                    model.isPremium = !model.isPremium
                    // The UI is refreshed before the host is told. The host receives the new value
                    // of isPremium.
                    this@MarketAdapter.notifyItemChanged(adapterPosition)
                    callback.onPremiumToggled(model.isPremium)
                }
                // Returns true even when the catalog check fails, so a long press is always
                // consumed and never falls through to the purchase click.
                true
            }
        }
    }

    private inner class IabRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById<CardView>(R.id.cv_root)
        private val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        private val description: TextView = itemView.findViewById<TextView>(R.id.tv_description)
        private val price: TextView = itemView.findViewById<TextView>(R.id.tv_price)
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv)

        fun bind(marketIabRowModel: ListItem.IabRowItem) {
            val model = marketIabRowModel.marketIabRowItem
            val marketUi = model.marketUi

            val extraTitle = marketUi.extraTitle
            // A null or empty extraTitle uses the plain title resource. Otherwise extraTitle is
            // passed as the format argument of that resource.
            if (extraTitle.isNullOrEmpty()) {
                title.setText(itemView.getStringFromRes(marketUi.title))
            } else {
                title.setText(itemView.getStringFromResWithArg(marketUi.title, extraTitle))
            }

            title.setTextColor(marketUi.titleTextColor)
            // A blank description hides the view, but its text and colour are still set, so a
            // recycled holder keeps up-to-date values.
            description.setVisibility(if (marketUi.description.isBlank()) View.GONE else View.VISIBLE)
            description.setText(marketUi.description)
            description.setTextColor(marketUi.descriptionTextColor)
            image.setImageResource(marketUi.imageRes)
            image.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(marketUi.imageColor, BlendModeCompat.SRC_ATOP)
            )
            // The currency is appended directly after the formatted price, with no separator.
            val priceStr = "${model.price.formatTwoDecimals()}${model.currency}"
            price.setText(priceStr)
            card.setCardBackgroundColor(marketUi.backgroundColor)
            card.setOnClickListener {
                callback.onIabProductClick(model.productId)
            }
        }
    }

    /**
     * Carries no item data. The whole card only forwards the rate-us action, and the host can
     * later call removeRateUsRow.
     */
    private inner class RateUsRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById<CardView>(R.id.cv_root)

        fun bind() {
            card.setOnClickListener {
                callback.onRateUsClick()
            }
        }
    }
}
