/*
 * Shows a list of about-screen headers and text rows, starting with a single loading placeholder
 * until setData replaces the whole list. Each item's class picks a layout resource that doubles as
 * the view type, so onCreateViewHolder inflates that layout and onBindViewHolder casts the item to
 * the matching model. updateFirebaseToken edits matching rows in place and refreshes just those
 * positions, and row taps go to the RowClickListener with the row's type.
 */
package adapters

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.enums.EAboutRowType
import com.pribevel.superquizmc.R
import models.ListItem
import viewholders.LoadingViewHolder

class AboutAdapter(private val callback: RowClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RowClickListener {
        fun onRowClicked(rowType: EAboutRowType)
    }

    /**
     * Begins with one loading item so the list shows a loading row before data arrives; setData
     * discards it.
     */
    private val items = mutableListOf<ListItem>(
        ListItem.LoadingItem(LoadingStateItem())
    )

    fun setData(data: List<ListItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Every row whose type is FIREBASE_TOKEN gets the new text written into its model, so a later
     * rebind keeps it; with no such row nothing changes.
     */
    fun updateFirebaseToken(firebaseToken: String) {
        items.forEachIndexed { index, item ->
            if (item is ListItem.RowModel && item.item.rowType == EAboutRowType.FIREBASE_TOKEN) {
                item.item.text = firebaseToken
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id is the view type; anything that is neither a header nor a row, including the
     * loading item, maps to the loading layout.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.HeaderModel -> R.layout.item_about_header
        is ListItem.RowModel -> R.layout.item_about_row
        else -> R.layout.item_recycler_loading
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as ListItem.HeaderModel)
            is RowViewHolder -> holder.bind(item as ListItem.RowModel)
            is LoadingViewHolder -> holder.bind(item as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_about_header -> HeaderViewHolder(view)
            R.layout.item_about_row -> RowViewHolder(view)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(layoutInflater, parent, false))
        }
    }

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.tv_title)

        fun bind(headerModel: ListItem.HeaderModel) {
            val item = headerModel.item
            titleView.text = itemView.context.getString(item.titleRes)
        }
    }

    private inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(R.id.tv_txt)

        fun bind(rowModel: ListItem.RowModel) {
            val item = rowModel.item

            // Set the text
            textView.text = item.text

            // Make links in the text clickable
            textView.movementMethod = LinkMovementMethod.getInstance()

            // Set on each bind so a recycled holder reports the rowType of the item it now shows.
            textView.setOnClickListener {
                callback.onRowClicked(item.rowType)
            }
        }
    }
}
