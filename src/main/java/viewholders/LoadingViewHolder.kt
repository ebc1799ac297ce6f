package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import models.ListItem

/** The loading row that every list adapter shows until its data arrives. */
class LoadingViewHolder(private val binding: LoadingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(loadingItem: ListItem.LoadingItem) {
        binding.loader.visibility = if (loadingItem.item.isLoading) View.VISIBLE else View.GONE
    }
}
