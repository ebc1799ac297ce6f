/*
 * Backs a RecyclerView of level cards. Each item is an open level with progress, a locked level, a
 * coming-soon placeholder or a loading row. setData replaces the whole list together with the
 * loading flag. getItemViewType maps each item class to a layout resource id, onCreateViewHolder
 * inflates that id and picks the matching holder, and onBindViewHolder casts the item back to the
 * class that holder expects. Every card is forced to itemWidth on bind, and taps go out through
 * LevelListener, so the hosting screen decides what opening a level means.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import app.binding.LoadingItemBinding
import app.core.ProductCatalog
import app.extensions.shake
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.LevelModel
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem
import app.util.CoinFormatter
import java.util.Locale

class LevelAdapter(
    val itemWidth: Int,
    val callback: LevelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with a single loading placeholder so the list shows a loading row before the first
     * setData call replaces it.
     */
    private var items: MutableList<ListItem> = mutableListOf(
        ListItem.LoadingItem(LoadingStateItem())
    )
    /**
     * Read by OpenViewHolder at bind time to turn the progress bar animation on or off; only
     * setData changes it, and that call rebinds every row.
     */
    var loading = true
        private set

    /**
     * Clears and refills the same list and redraws everything with notifyDataSetChanged, so no
     * per-item animations run; an empty newData leaves the list empty, with no loading row.
     */
    fun setData(newData: List<ListItem>, loading: Boolean) {
        this.loading = loading
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the layout resource id itself as the view type, which lets onCreateViewHolder
     * inflate it directly; LoadingItem and any other item class fall through to the loading
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.OpenListItem -> R.layout.item_level_open
            is ListItem.LockListItem -> R.layout.item_level_lock
            is ListItem.SoonListItem -> R.layout.item_level_soon
            else -> R.layout.item_recycler_loading
        }
    }

    /**
     * Each cast matches because the holder type was chosen from the view type of this same
     * position; a SoonViewHolder needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OpenViewHolder -> holder.bind(items[position] as ListItem.OpenListItem)
            is LockViewHolder -> holder.bind(items[position] as ListItem.LockListItem)
            is SoonViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(items[position] as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_level_lock -> LockViewHolder(v)
            R.layout.item_level_open -> OpenViewHolder(v)
            R.layout.item_level_soon -> SoonViewHolder(v)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }

    inner class OpenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val levelNumView: TextView = itemView.findViewById(R.id.tv_level_num)
        private val progressTextView: TextView = itemView.findViewById(R.id.tv_progress)
        private val progressBar: RoundCornerProgressBar = itemView.findViewById(R.id.pb_original_img)
        private val completeText: TextView = itemView.findViewById(R.id.tv_complete)
        private val completeIcon: ImageView = itemView.findViewById(R.id.iv_complete)

        /**
         * Sets the width, label and progress state, then installs the click listener; every view's
         * visibility is set in both branches because a recycled holder may still show the other
         * state.
         */
        fun bind(levelOpenModel: ListItem.OpenListItem) {
            val levelItem = levelOpenModel.item
            itemView.layoutParams.width = itemWidth
            val context: Context = itemView.context

            // Locale.ENGLISH keeps the level number in Western digits whatever the device locale.
            levelNumView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                levelItem.levelNum
            )

            if (loading) progressBar.enableAnimation()
            else progressBar.disableAnimation()

            // A completed level hides the bar and counter and shows the completion text and icon;
            // otherwise the bar gets getCompletionPercent and the counter reads solved/total, so 7
            // of 20 solved shows 7/20.
            if (levelItem.isLevelCompleted()) {
                progressBar.visibility = View.GONE
                progressTextView.visibility = View.GONE
                completeText.visibility = View.VISIBLE
                completeIcon.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.VISIBLE
                progressTextView.visibility = View.VISIBLE
                completeText.visibility = View.GONE
                completeIcon.visibility = View.GONE
                progressBar.progress = levelItem.getCompletionPercent()
                progressTextView.text =
                    "${levelItem.totalSolvedQuestions}/${levelItem.totalQuestions}"
            }

            itemView.setOnClickListener {
                callback.onOpenLevelClick(levelItem.levelModel)
            }
        }
    }

    inner class LockViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val requirementsView: TextView = itemView.findViewById(R.id.tv_level_requirements)
        private val levelNumView: TextView = itemView.findViewById(R.id.tv_level_num)

        /**
         * Locked cards show the level label and a requirement line that CoinFormatter builds from
         * questionsLeftToSolveToUnlock.
         */
        fun bind(levelLockModel: ListItem.LockListItem) {
            val levelItem = levelLockModel.item
            val context = itemView.context
            itemView.layoutParams.width = itemWidth

            levelNumView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.level),
                levelItem.levelNum
            )

            requirementsView.text = CoinFormatter.lockedLevelText(
                context,
                levelItem.questionsLeftToSolveToUnlock
            )

            // A tap shakes the card for 500 ms and still reports the locked level to the listener.
            itemView.setOnClickListener {
                it.shake(500L)
                callback.onLockedLevelClick(levelItem.levelModel)
            }

            // When ProductCatalog.isEnabled, a long press calls onOpenLevelClick for the locked
            // level; otherwise the listener is cleared explicitly so a recycled holder keeps none
            // from an earlier bind.
            if (ProductCatalog.isEnabled) {
                itemView.setOnLongClickListener {
                    callback.onOpenLevelClick(levelItem.levelModel)
                    true
                }
            } else itemView.setOnLongClickListener(null)
        }
    }

    inner class SoonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            //do nothing
        }
    }

    /**
     * Implemented by the hosting screen; both callbacks receive the LevelModel of the tapped card.
     */
    interface LevelListener {

        fun onOpenLevelClick(currentLevel: LevelModel)
        fun onLockedLevelClick(lockedLevel: LevelModel)
    }
}
