/*
 * Renders the settings screen as a list of tappable card rows, each with a title and icon, and
 * forwards a tap as the row's ESettingsRowType to OnSettingsClickListener. It starts with a single
 * loading entry until updateData replaces the contents and supplies the base URL for flag images.
 * The row for changing the database type shows the flag for the dbTypeCode given at construction,
 * while every other row has its icon tinted with the settings elements color. setSoundsOn edits
 * the SOUNDS row's icon in place and redraws only that row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import com.bumptech.glide.Glide
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.dataClasses.SettingsRowItem
import com.pribevel.enums.ESettingsRowType
import com.pribevel.enums.getImageForDbTypeCode
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem

/**
 * Adapter to hold all rows of settings
 */

class SettingsAdapter(
    private val dbTypeCode: String,
    private val callback: OnSettingsClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one loading entry so the list is not empty before updateData runs.
     */
    private val items: ArrayList<ListItem> = arrayListOf(ListItem.LoadingItem(LoadingStateItem()))
    /**
     * Base for flag image URLs; only the CHANGE_DB_TYPE row reads it, appending the image name
     * derived from dbTypeCode.
     */
    private var flagsImagesUrl = ""

    //Interface to handle clicks on the rows
    interface OnSettingsClickListener {
        fun onRowClick(type: ESettingsRowType)
    }

    /**
     * Function to update all items after loading has finished
     */
    fun updateData(data: List<ListItem>, flagsImagesUrlParam: String) {
        flagsImagesUrl = flagsImagesUrlParam
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /** Function to turn on or off the sound icon for the SOUNDS row
     **/
    fun setSoundsOn(soundsOn: Boolean) {
        // Mutates the stored row model rather than replacing it, so the chosen icon survives later
        // rebinds of that row; if the list still holds only the loading entry, nothing changes and
        // nothing is redrawn.
        items.forEachIndexed { index, item ->
            if (item is ListItem.SettingsItemRow) {
                if (item.item.rowType == ESettingsRowType.SOUNDS) {
                    item.item.iconRes = if (soundsOn) {
                        R.drawable.ic_sound_on
                    } else {
                        R.drawable.ic_sound_off
                    }

                    // Only the changed position is notified, so the other rows are not rebound.
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only SettingsItemRow entries get the row layout; everything else, including the initial
        // loading entry, gets the loading layout.
        return when (items[position]) {
            is ListItem.SettingsItemRow -> R.layout.item_settings_row
            else -> R.layout.item_recycler_loading//for loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is HeaderViewHolder) {
            holder.bind()

        } else if (holder is RowViewHolder) {
            holder.bind(item as ListItem.SettingsItemRow)

        } else if (holder is LoadingViewHolder) {
            holder.bind(item as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated straight from the view type, because the view types are layout ids.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_settings_header -> HeaderViewHolder(view)

            R.layout.item_settings_row -> RowViewHolder(view)

            else -> LoadingViewHolder(
                LoadingItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )// for loading
        }
    }

    //ViewHolder for the HEADER
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {}
    }

    //ViewHolder for the settings row (not the header);
    private inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: CardView = itemView.findViewById(R.id.cv_root)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_icon)

        fun bind(settingsRowModel: ListItem.SettingsItemRow) {
            val settingsRowItem = settingsRowModel.item
            titleView.text = itemView.context.getString(settingsRowItem.titleRes)
            // The resource icon is set on every bind; for the CHANGE_DB_TYPE row Glide then loads
            // the flag into the same view.
            iconView.setImageResource(settingsRowItem.iconRes)
            // Stays 0, a fully transparent color, for the CHANGE_DB_TYPE row, and with SRC_ATOP a
            // transparent tint leaves the flag's own colors unchanged; other rows get the settings
            // elements color drawn over their icon's opaque pixels.
            var elementsColor = 0
            if (settingsRowItem.rowType == ESettingsRowType.CHANGE_DB_TYPE) {
                //use Glide to load the image from url of Flags.
                Glide
                    .with(itemView.context)
                    .load(flagsImagesUrl + dbTypeCode.getImageForDbTypeCode())
                    .into(iconView)
            } else {
                elementsColor =
                    ContextCompat.getColor(itemView.context, R.color.settings_item_elements_color)
            }

            // The filter is set on every bind, not only for tinted rows, so a recycled view that
            // showed another row type never keeps its earlier tint.
            iconView.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                elementsColor,
                BlendModeCompat.SRC_ATOP
            )

            // Every row, including CHANGE_DB_TYPE and SOUNDS, just reports its rowType on tap; the
            // listener decides what each type does.
            cardRoot.setOnClickListener {
                onRowClicked(settingsRowItem, it)
            }
        }

        //callback for on settings item selected;
        //will inform the caller
        private fun onRowClicked(settingsRowItem: SettingsRowItem, view: View) {
            callback.onRowClick(settingsRowItem.rowType)
        }
    }
}
