/*
 * Lists premium benefits, each with a description and an optional image, from the items
 * DbTypeManager returns when the adapter is created; the list is not reloaded afterwards.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.enums.EPremiumItem
import com.pribevel.superquizmc.R
import app.util.DbTypeManager

class PremiumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val premiumItems: List<EPremiumItem> = DbTypeManager.getPremiumItems()

    override fun getItemCount(): Int = premiumItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PremiumViewHolder
        // Binds by adapterPosition rather than the position argument; both index the same fixed
        // list.
        viewHolder.bind(premiumItems[viewHolder.adapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_market_premium_gain, parent, false)
        return PremiumViewHolder(view)
    }

    private inner class PremiumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_image)
        private val descriptionView: TextView = itemView.findViewById(R.id.tv_desc)

        fun bind(premiumItem: EPremiumItem) {
            descriptionView.text = itemView.context.getString(premiumItem.textRes)

            // An imageRes of 0 means no image, so the view is hidden; both branches set visibility
            // because a recycled holder may carry the other state.
            premiumItem.imageRes.takeIf { it != 0 }?.let {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(it)
            } ?: run {
                imageView.visibility = View.GONE
            }
        }
    }
}
