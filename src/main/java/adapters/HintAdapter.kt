/*
 * Lists hints as cards showing a name and a reward amount, and reports the EHint of a tapped hint
 * to the listener. The item list comes from the constructor, empty by default, and updateData
 * replaces it wholesale. Rows that are not hint rows render with the loading layout. Each bind
 * sets a new click listener on the card, so a recycled holder always reports its current hint.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import com.pribevel.dataClasses.HintRowItem
import com.pribevel.enums.EHint
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem

class HintAdapter(
    private val items: MutableList<ListItem> = mutableListOf(),
    private val callback: HintListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Performs a full replace followed by notifyDataSetChanged, so rows are not animated
     * individually; the elements are added to the adapter's own list rather than keeping a
     * reference to data.
     */
    fun updateData(data: List<ListItem>) {

        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount() = items.size


    /**
     * The view type is the layout id; any item other than HintRow, including LoadingItem, maps to
     * the loading layout.
     */
    override fun getItemViewType(position: Int): Int {


        return when (items[position]) {

            is ListItem.HintRow -> R.layout.item_hint
            else -> R.layout.item_recycler_loading
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // The casts hold because getItemViewType picked the holder type from this same item's
        // class.
        when (holder) {

            is HintViewHolder -> holder.bind(item as ListItem.HintRow)
            is LoadingViewHolder -> holder.bind(item as ListItem.LoadingItem)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {

            R.layout.item_hint -> HintViewHolder(view)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }


    interface HintListener {

        fun onHintSelected(eHint: EHint)
    }


    private inner class HintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardView: CardView = itemView.findViewById(R.id.cv_hint)
        private val hintName: TextView = itemView.findViewById(R.id.tv_hint)
        private val hintAmount: TextView = itemView.findViewById(R.id.tv_hint_amount)


        private fun onHintClick(
            adapter: HintAdapter,
            hintRowItem: HintRowItem,
            view: View
        ) {

            adapter.callback.onHintSelected(hintRowItem.eHint)
        }


        fun bind(hintRowModel: ListItem.HintRow) {

            val hintRowItem = hintRowModel.item

            hintName.text = itemView.context.getString(hintRowItem.eHint.textRes)
            // Shows rewardAmount through toString, with no locale formatting applied.
            hintAmount.text = hintRowItem.eHint.rewardAmount.toString()

            // The listener is reassigned on every bind so that the lambda captures the current
            // hintRowItem rather than one from a recycled row.
            cardView.setOnClickListener {
                this.onHintClick(this@HintAdapter, hintRowItem, it)
            }
        }
    }
}
