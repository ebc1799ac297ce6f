/*
 * Displays multiple-choice answers as rounded cards whose color follows each answer's AnswerState,
 * and reports taps and where the correct card sits. State lives in the item models, so
 * markCorrectAnswer, markRemovedByHint and taps change a model and then call notifyItemChanged,
 * letting bind restyle the card. The correct answer is identified by correctIndex compared against
 * adapter positions. Each holder reports the correct card's location through onAnswerLocated once,
 * either right away if laid out or from a one-shot layout listener.
 */
package adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.superquizmc.R
import app.extensions.getMcAnswerItemHeight
import app.extensions.setDebouncedClickListener
import models.ListItem

class McAnswerStateHolder(
    private val items: List<ListItem>,
    private val correctIndex: Int,
    private val cellSize: Int,
    private val callback: AnswerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getCorrectIndex(): Int = correctIndex

    interface AnswerCallback {
        fun onAnswered(correct: Boolean)
        fun onAnswerLocated(x: Int, y: Int)
    }

    enum class AnswerState {
        IDLE,
        WRONG,
        CORRECT,
        REMOVED_BY_HINT
    }

    /**
     * Sums left and top of the view and of each ancestor up to, but not including, recyclerView,
     * giving the view's position inside that container; recyclerView must be an ancestor of view.
     * When view is a direct child, as in bind, the loop does not run and the result is just
     * view.left and view.top.
     */
    fun computeOffset(recyclerView: ViewGroup, view: View): IntArray {
        val location = intArrayOf(view.left, view.top)

        var parent = view.parent
        while (parent != recyclerView) {
            parent = parent as ViewGroup
            location[0] += parent.left
            location[1] += parent.top
            parent = parent.parent
        }

        return location
    }

    /**
     * Only the item at correctIndex is touched, and only if it is an answer row; the loop stops
     * after it.
     */
    fun markCorrectAnswer() {
        for (i in items.indices) {
            val item = items[i]

            if (i != getCorrectIndex())
                continue

            if (item is ListItem.McAnswerRow) {
                item.item.state = AnswerState.CORRECT
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Sets the row at index to REMOVED_BY_HINT, which bind turns into a GONE card; the item stays
     * in the list, so positions and correctIndex keep matching. An index outside the list changes
     * nothing.
     */
    fun markRemovedByHint(index: Int) {
        for (i in items.indices) {
            val item = items[i]

            if (index != i)
                continue

            if (item is ListItem.McAnswerRow) {
                item.item.state = AnswerState.REMOVED_BY_HINT
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AnswerViewHolder
        viewHolder.bind(items[viewHolder.adapterPosition] as ListItem.McAnswerRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mc_answer, parent, false)
        return AnswerViewHolder(view)
    }

    inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardView: CardView = itemView.findViewById(R.id.cv_mc_answer)
        private val textView: TextView = itemView.findViewById(R.id.tv_mc_answer)

        /**
         * Kept per holder, so the location report runs once for each holder even when it is later
         * rebound to another position.
         */
        private var layoutHandled = false

        fun bind(mcAnswerModel: ListItem.McAnswerRow) {
            val item = mcAnswerModel.item
            val context = itemView.context
            // Card height comes from cellSize and the answer count, and the radius is half of it,
            // giving fully rounded ends: a height of 120 px gives a radius of 60.
            val height = context.getMcAnswerItemHeight(cellSize, getItemCount())

            // Set card properties
            cardView.layoutParams.height = height
            cardView.radius = height.toFloat() / 2

            // Set text and colors
            textView.text = item.text
            val idleColor = ContextCompat.getColor(itemView.context, R.color.mc_question_item_background_color)
            val idleTextColor = ContextCompat.getColor(itemView.context, R.color.mc_question_item_text_color)

            // Apply state-based styling
            cardView.visibility = View.VISIBLE
            // Visibility is reset just above because a recycled card may still be GONE from a
            // hinted answer; only REMOVED_BY_HINT hides it again.
            when (item.state) {
                AnswerState.IDLE -> {
                    cardView.setCardBackgroundColor(idleColor)
                    textView.setTextColor(idleTextColor)
                }
                AnswerState.WRONG -> {
                    cardView.setCardBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.dark_red, null))
                    textView.setTextColor(Color.WHITE)
                }
                AnswerState.CORRECT -> {
                    cardView.setCardBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.dark_green, null))
                    textView.setTextColor(Color.WHITE)
                }
                AnswerState.REMOVED_BY_HINT -> {
                    cardView.visibility = View.GONE
                }
            }

            // Click handling
            cardView.setDebouncedClickListener {
                // A tap is judged by comparing the current adapter position with correctIndex; the
                // new state is stored on the model and the row refreshed so bind repaints it green
                // or red before the callback runs.
                val correct = getCorrectIndex() == adapterPosition
                item.state = if (correct) AnswerState.CORRECT else AnswerState.WRONG
                this@McAnswerStateHolder.notifyItemChanged(adapterPosition)
                callback.onAnswered(correct)
            }

            // Report the position of the correct answer once it is laid out
            if (!layoutHandled)
            {
                // Check if layout is already complete
                if(!ViewCompat.isLaidOut(itemView) || itemView.isLayoutRequested)
                {
                    // Layout not ready yet, wait for it
                    itemView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                        {
                            // Removed first so this listener fires only once.
                            v.removeOnLayoutChangeListener(this)

                            if (getCorrectIndex() == adapterPosition)
                            {
                                val location = computeOffset(itemView.parent as ViewGroup, v)
                                // x points 80% across the card, e.g. left 40 and width 200 give 40
                                // + 160 = 200; y is the card's top.
                                val offsetX: Float = location[0] + v.width * 0.8f
                                callback.onAnswerLocated(offsetX.toInt(), location[1])
                            }
                        }
                    })

                    // Marked handled now, before layout finishes, so a rebind in the meantime does
                    // not add a second listener.
                    layoutHandled = true
                    return
                }

                // layout is already ready
                if (getCorrectIndex() == adapterPosition)
                {
                    val location = computeOffset(itemView.parent as ViewGroup, itemView)
                    val offsetX: Float = location[0] + itemView.width * 0.8f
                    callback.onAnswerLocated(offsetX.toInt(), location[1])
                }

                layoutHandled = true
            }
        }
    }
}
