/*
 * Shows quiz topics in three forms (open, locked and coming soon), plus a loading row that is
 * shown until the first updateData. Each form has its own holder, chosen through the layout id
 * that getItemViewType returns. Open and locked rows are forced to itemWidth, load a thumbnail
 * with Glide and report taps to TopicListener. Open rows use onTopicOpen, while locked rows shake
 * and then use onTopicLocked. Locked rows can also reach onTopicOpen through a long press when
 * ProductCatalog.isEnabled. The soon row has no data bound.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import app.core.ProductCatalog
import app.extensions.getTopicTitle
import app.extensions.shake
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.dataClasses.TopicLockItem
import com.pribevel.dataClasses.TopicOpenItem
import com.pribevel.db.models.TopicModel
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem
import java.util.Locale

/**
 * itemWidth is written into each open and locked row's layout params on bind, overriding whatever
 * width the layout file gives.
 */
class TopicAdapter(

    val itemWidth: Int,
    val callback: TopicListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The single loading row lets the list show a spinner before any topics arrive.
     */
    private val items: MutableList<ListItem> = mutableListOf(ListItem.LoadingItem(LoadingStateItem()))


    /**
     * Replaces every row at once and keeps the rows in the order given.
     */
    fun updateData(data: List<ListItem>, dbTypeCode: String) {

        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // Types are checked in order; any other ListItem, including LoadingItem, gets the loading
        // layout.
        return when {

            item is ListItem.TopicOpen -> R.layout.item_topic_open
            item is ListItem.TopicLock -> R.layout.item_topic_lock
            item is ListItem.SoonTopic -> R.layout.item_topic_soon
            else -> R.layout.item_recycler_loading
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // The casts hold because each holder was created from this item's view type; SoonTopic
        // rows carry nothing to bind, so that holder's bind takes no item.
        when (holder) {

            is OpenTopicViewHolder -> holder.bind(item as ListItem.TopicOpen)
            is LockedTopicViewHolder -> holder.bind(item as ListItem.TopicLock)
            is SoonTopicViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(item as ListItem.LoadingItem)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {

            R.layout.item_topic_lock -> LockedTopicViewHolder(view)
            R.layout.item_topic_open -> OpenTopicViewHolder(view)
            R.layout.item_topic_soon -> SoonTopicViewHolder(view)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }


    interface TopicListener {

        fun onTopicOpen(topicModel: TopicModel)

        fun onTopicLocked(topicModel: TopicModel)
    }


    inner class OpenTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(R.id.tv_title)
        private val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        private val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        private val progressBar: TextRoundCornerProgressBar =
            itemView.findViewById(R.id.pb_original_img)


        private fun onTopicClick(
            adapter: TopicAdapter,
            topicOpen: TopicOpenItem,
            view: View
        ) {
            adapter.apply {

                callback.onTopicOpen(topicOpen.topicModel)
            }
        }


        fun bind(topicOpenModel: ListItem.TopicOpen) {

            val topicOpen = topicOpenModel.item

            itemView.apply {

                // Set on every bind, so a recycled view always ends up with the adapter's width.
                layoutParams.width = itemWidth

                titleText.text = topicOpen.topicModel.getTopicTitle()

                Glide.with(context).load(topicOpen.imageUrl).into(thumbnail)


                // Shows solved over total, for example 3/12.
                progressText.text =
                    "${topicOpen.totalSolvedQuestions}/${topicOpen.totalQuestions}"
                // Progress is a percentage, so 3 solved of 12 gives 3f / 12 * 100 = 25. Converting
                // to Float first keeps integer division from truncating the result to 0.
                progressBar.progress =
                    (topicOpen.totalSolvedQuestions.toFloat() / topicOpen.totalQuestions * 100)

                // Replaced on each bind so the click reports the topic now shown in this holder.
                setOnClickListener {
                    this@OpenTopicViewHolder.onTopicClick(
                        this@TopicAdapter,
                        topicOpen,
                        it
                    )
                }
            }
        }
    }


    inner class LockedTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(R.id.tv_title)
        private val lockText: TextView = itemView.findViewById(R.id.tv_lock_text)
        private val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)


        private fun onTopicClick(
            adapter: TopicAdapter,
            topicLock: TopicLockItem,
            view: View
        ) {
            // The shake is visual feedback shown before the listener handles the locked topic.
            view.shake(500)

            adapter.apply {

                callback.onTopicLocked(topicLock.topicModel)
            }
        }


        private fun bindLongClick(
            adapter: TopicAdapter,
            topicLock: TopicLockItem,
            view: View
        ): Boolean {
            // Long press opens the topic as if it were unlocked
            adapter.callback.onTopicOpen(topicLock.topicModel)
            // Returning true consumes the long press, so the regular click, with its shake and
            // onTopicLocked, does not also fire.
            return true
        }


        fun bind(topicLockModel: ListItem.TopicLock) {

            val topicLockItem = topicLockModel.item
            val context = itemView.context

            itemView.apply {

                layoutParams.width = itemWidth
                titleText.text = topicLockItem.topicModel.getTopicTitle()


                // isLocked picks the message: true shows the purchase text with priceToUnlock, and
                // false shows the questionsToOpen count.
                if (topicLockItem.isLocked) {

                    lockText.text = itemView.context.getString(
                        R.string.purchase_locked_topic_text,
                        topicLockItem.priceToUnlock
                    )

                } else {

                    // Locale.ENGLISH makes the number's formatting independent of the device
                    // locale.
                    lockText.text = String.format(
                        Locale.ENGLISH,
                        context.getString(R.string.locked_topic_text),
                        topicLockItem.questionsToOpen
                    )
                }


                Glide.with(itemView.context).load(topicLockItem.imageUrl).into(thumbnail)

                // A tap on a locked row calls onTopicLocked whichever message is shown.
                setOnClickListener {
                    this@LockedTopicViewHolder.onTopicClick(this@TopicAdapter, topicLockItem, it)
                }

                // The long press is only wired when ProductCatalog.isEnabled. Clearing it otherwise stops a
                // recycled holder from keeping a debug listener.
                if (ProductCatalog.isEnabled) {
                    setOnLongClickListener {
                        this@LockedTopicViewHolder.bindLongClick(
                            this@TopicAdapter,
                            topicLockItem,
                            it
                        )
                    }
                } else {
                    setOnLongClickListener(null)
                }
            }
        }
    }


    inner class SoonTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
        }
    }
}
