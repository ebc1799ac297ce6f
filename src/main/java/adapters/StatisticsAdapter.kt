/*
 * Displays statistics as a mixed list of topic sub-headers, headers with a value or formatted
 * duration, title-value rows and a game-progress line, starting with a single loading entry until
 * setItems supplies the real data. Each ListItem subtype maps to its own layout id, which serves
 * as the view type. onCreateViewHolder inflates that id and picks the matching holder, and
 * onBindViewHolder casts the item to the subtype that holder expects. The holders that check a
 * title resource id treat 0 as "no resource".
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import app.extensions.getStringFromRes
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem

class StatisticsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<ListItem>(ListItem.LoadingItem(LoadingStateItem()))

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Anything not listed, including the initial loading entry, falls through to the loading
        // layout; onCreateViewHolder must map each of these ids back to its holder.
        return when(items[position]) {
            is ListItem.TopicHeaderEntry -> R.layout.item_statistics_topic_header//sub header

            is ListItem.HeaderEntry -> R.layout.item_statistics_header//header

            is ListItem.RowEntry -> R.layout.item_statistics_row

            is ListItem.GameProgressModel -> R.layout.item_statistics_game_progress

            else -> R.layout.item_recycler_loading//for LOADING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Each cast holds because the holder type was chosen in onCreateViewHolder from the view
        // type that getItemViewType derived from this same item.
        if(holder is TopicHeaderViewHolder) {
            holder.bind(item as ListItem.TopicHeaderEntry)

        } else if(holder is HeaderViewHolder) {
            holder.bind(item as ListItem.HeaderEntry)

        } else if(holder is RowViewHolder) {
            holder.bind(item as ListItem.RowEntry)

        } else if(holder is GameProgressViewHolder) {
            holder.bind(item as ListItem.GameProgressModel)

        } else if(holder is LoadingViewHolder) {
            holder.bind(item as ListItem.LoadingItem)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =inflater.inflate(viewType, parent,false)

        return when(viewType) {
            R.layout.item_statistics_game_progress -> GameProgressViewHolder(view)

            R.layout.item_statistics_header -> HeaderViewHolder(view)

            R.layout.item_statistics_row -> RowViewHolder(view)

            R.layout.item_statistics_topic_header -> TopicHeaderViewHolder(view)

            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))//for LOADING
        }
    }

    //enable the adapter to update the items
    fun setItems(data: List<ListItem>) {
        // The whole list is replaced and fully redrawn; there is no per-item diffing.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    private inner class TopicHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tv_txt)
        fun bind(statisticsTopicHeaderModel: ListItem.TopicHeaderEntry) {
            val headerModel = statisticsTopicHeaderModel.item
            val title = headerModel.title
            val stringTitle = headerModel.titleString
            // A non-zero resource id wins over titleString; when title is 0 and titleString is
            // null or empty, the text is not set, so the view keeps whatever it showed before.
            if(title != 0) titleView.text = itemView.getStringFromRes(title)
            else if(!stringTitle.isNullOrEmpty()) titleView.text = stringTitle
        }
    }

    //ViewHolder of the header of the rows
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tv_txt)
        private val valueView = itemView.findViewById<TextView>(R.id.tv_progress)
        fun bind(statisticsHeaderModel: ListItem.HeaderEntry) {
            val headerModel = statisticsHeaderModel.item
            // A titleRes of 0 clears the title instead of passing 0 to getString.
            if(headerModel.titleRes == 0) titleView.text = ""
            else titleView.text = itemView.context.getString(headerModel.titleRes)

            // A non-empty plain value takes priority over formatTime; with neither, the value text
            // is left as it was.
            if(headerModel.value.isNotEmpty()) {
                valueView.text = headerModel.value

            } else if(headerModel.formatTime != null){//if we need to show formatted time
                val formatTime = headerModel.formatTime
                // Number and unit are joined with no space, so a value of 5 with a unit string "h"
                // gives "5h".
                val valueStr = "${formatTime.value}${itemView.getStringFromRes(formatTime.titleRes)}"

                valueView.text = valueStr

                // A non-zero titleRes2 appends a second number-and-unit pair after one space, so a
                // value2 of 30 with a unit "min" turns the text into "5h 30min".
                if(formatTime.titleRes2 != 0) {//need to show both
                    val secondValue = "${formatTime.value2}${itemView.getStringFromRes(formatTime.titleRes2)}"
                    valueView.text = valueStr + " " + secondValue
                }
            }
        }
    }

    //ViewHolder for a statistics row
    private inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tv_txt)
        private val valueView = itemView.findViewById<TextView>(R.id.tv_progress)

        fun bind(statisticsRowModel: ListItem.RowEntry) {
            val rowModel = statisticsRowModel.item
            if(rowModel.titleRes == 0) {
                titleView.text = ""
            } else {
                titleView.text = itemView.context.getString(rowModel.titleRes)
            }

            // The value string is shown exactly as given, with no formatting.
            valueView.text = rowModel.value
        }
    }

    //ViewHolder for the game progress item in the statistics
    private inner class GameProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progressView = itemView.findViewById<TextView>(R.id.tv_progress)

        fun bind(statisticsGameProgressModel: ListItem.GameProgressModel) {
            val gameProgressItem = statisticsGameProgressModel.item
            progressView.text = gameProgressItem.gameProgress
        }
    }
}
