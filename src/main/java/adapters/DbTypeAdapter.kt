/*
 * Shows a list of database types, each with a radio button marking the current one, its completion
 * percentage and a flag image loaded from a URL, and reports taps on the other types to a
 * DbTypeListener. The list starts with a single loading entry, and updateItems later swaps in the
 * real rows together with the base URL that each row's image name is appended to. Layout resource
 * ids double as view types, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on the same id-to-holder mapping.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import com.bumptech.glide.Glide
import com.google.android.material.radiobutton.MaterialRadioButton
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.enums.EDbType
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem

class DbTypeAdapter(private val listener: DbTypeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one loading entry until updateItems replaces the whole list, so the screen shows a
     * loading row rather than nothing.
     */
    private val items = arrayListOf<ListItem>(ListItem.LoadingItem(LoadingStateItem()))//start with LOADING

    /**
     * Base URL prepended to each type's image name in bind; it is assigned in updateItems before
     * notifyDataSetChanged, so the rows rebound afterwards use the new value.
     */
    private var imagesUrl = ""

    interface DbTypeListener {
        fun onDbTypeSelected(dbType: EDbType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The returned layout id is also what onCreateViewHolder inflates; anything that is not a
        // DbTypeModel, including the initial loading entry, gets the loading layout.
        return when(items[position]) {
            is ListItem.DbTypeModel -> R.layout.item_change_db_type

            else -> R.layout.item_recycler_loading//for loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if(holder is DbTypeViewHolder) {
            // The cast holds because a DbTypeViewHolder is only created for the
            // item_change_db_type view type, which getItemViewType returns only for DbTypeModel
            // items.
            holder.bind(item as ListItem.DbTypeModel)

        } else if(holder is LoadingViewHolder) {
            holder.bind(item as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =inflater.inflate(viewType, parent,false)

        return if(viewType == R.layout.item_change_db_type) {
            DbTypeViewHolder(view)

        } else LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))//for loading
    }

    //Function to update the items after finishing loading the data
    fun updateItems(data: List<ListItem>, flagsImagesUrl: String) {
        imagesUrl = flagsImagesUrl
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    //ViewHolder
    private inner class DbTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.layout_root)
        private val cb: MaterialRadioButton = itemView.findViewById(R.id.cb_current_db_type)
        private val name: TextView = itemView.findViewById(R.id.tv_db_type_name)
        private val completePercent: TextView =
            itemView.findViewById(R.id.tv_completion_percent)
        private val icon: ImageView = itemView.findViewById(R.id.iv_flag)

        fun bind(viewItem: ListItem.DbTypeModel) {
            val item = viewItem.item

            name.text = itemView.context.getString(item.eDbType.titleRes)
            cb.isChecked = item.isCurrentDbType
            // The percentage is shown as the raw value with a percent sign appended, for example
            // 42 becomes "42%".
            completePercent.text = "${item.completePercent}%"

            Glide
                .with(itemView.context)
                .load(imagesUrl + item.eDbType.image)
                .into(icon)

            // The listener is cleared explicitly because a recycled holder may still carry the
            // listener it got while showing a non-current type; tapping the current type therefore
            // does nothing.
            if(item.isCurrentDbType) {//no click listener for the current db type
                rootLayout.setOnClickListener(null)

            } else rootLayout.setOnClickListener {
                onItemClicked(item, it)
            }
        }

        //callback for on db type item selected;
        //will inform the caller
        private fun onItemClicked(dbTypeItem : DbTypeItem, view: View) {
            listener.onDbTypeSelected(dbTypeItem.eDbType)
        }
    }
}
