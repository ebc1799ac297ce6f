/*
 * Shows a list of database-type choices, each with a title and a flag image, and tracks which one
 * is selected. updateData replaces the rows, stores the flag URL prefix and marks the row whose
 * code matches the current one. Binding paints that row with the selected background. A tap on
 * another row moves the selection, rebinds the old and new rows and reports the chosen EDbType to
 * the listener. Until updateData is called, the list holds one loading row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.enums.EDbType
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem

class DbTypeAdapter2(private val callback: DbTypeSelectionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter index of the highlighted row, where -1 means none; bind reads it to choose the
     * background and onItemClick moves it.
     */
    private var selectedPosition = -1

    /**
     * Starts with a single loading row, so a spinner shows before the first updateData.
     */
    private val items: MutableList<ListItem> = mutableListOf(ListItem.LoadingItem(LoadingStateItem()))

    /**
     * Prefix joined in front of each type's image value to build the flag URL; bind reads it,
     * which is why updateData stores it before notifying.
     */
    private var flagsUrl = ""


    fun updateData(data: List<ListItem>, currentDbTypeCode: String, flagsImagesUrl: String) {

        flagsUrl = flagsImagesUrl

        // Index i comes from data, which becomes items unchanged below, so it lines up with
        // adapter positions; if two rows share the code, the later one wins.
        for ((i, item) in data.withIndex()) {

            if ((item as? ListItem.DbTypeModel)?.item?.eDbType?.code == currentDbTypeCode) {
                selectedPosition = i
            }
        }


        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount() = items.size


    /**
     * Returns the layout resource id itself as the view type, and onCreateViewHolder both inflates
     * it and switches on it.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {

            is ListItem.DbTypeModel -> R.layout.item_choose_db_type
            else -> R.layout.item_recycler_loading
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        when (holder) {

            is DbTypeViewHolder -> holder.bind(item as ListItem.DbTypeModel)
            is LoadingViewHolder -> holder.bind(item as ListItem.LoadingItem)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {

            R.layout.item_choose_db_type -> DbTypeViewHolder(view)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }


    interface DbTypeSelectionListener {

        fun onDbTypeSelected(eDbType: EDbType)
    }


    private inner class DbTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val layoutRoot: ViewGroup = itemView.findViewById(R.id.layout_root)
        private val dbTypeText: TextView = itemView.findViewById(R.id.tv_db_type)
        private val flagImage: ImageView = itemView.findViewById(R.id.iv_flag)


        private fun onItemClick(
            adapter: DbTypeAdapter2,
            holder: DbTypeViewHolder,
            dbTypeItem: DbTypeItem,
            view: View,
        ) {
            // The old index is saved before it is overwritten, so both rows can be rebound: the
            // new one to the selected background and the old one back to the normal one. A value
            // of -1 means there was no earlier row to refresh.
            val previousSelectedPosition = adapter.selectedPosition
            adapter.selectedPosition = holder.adapterPosition
            adapter.notifyItemChanged(adapter.selectedPosition)

            if (previousSelectedPosition != -1) {
                adapter.notifyItemChanged(previousSelectedPosition)
            }

            // The listener is told only after both rows have been scheduled for rebinding.
            adapter.callback.onDbTypeSelected(dbTypeItem.eDbType)
        }


        fun bind(dbTypeModel: ListItem.DbTypeModel) {

            val dbTypeItem = dbTypeModel.item

            dbTypeText.text = itemView.context.getString(dbTypeItem.eDbType.titleRes)

            // The URL is the plain concatenation of prefix and image, so the prefix must carry any
            // separator the image value lacks.
            Glide.with(itemView.context)
                .load("$flagsUrl${dbTypeItem.eDbType.image}")
                .into(flagImage)


            // The selected row gets no click listener, so tapping it again neither rebinds nor
            // calls back. Other rows get a fresh listener on each bind, which replaces one left by
            // a recycled holder and captures the current item.
            if (adapterPosition == selectedPosition) {
                layoutRoot.setBackgroundResource(R.drawable.background_db_type_selected)
                itemView.setOnClickListener(null)
            } else {

                layoutRoot.setBackgroundResource(R.drawable.background_db_type)
                itemView.setOnClickListener {
                    onItemClick(this@DbTypeAdapter2, this, dbTypeItem, it)
                }
            }
        }
    }
}
