/*
 * Shows a topic's questions as cards, starting with a single loading item until updateQuestions
 * supplies data. updateQuestions stores the topic type and card size, which the holders then read:
 * card dimensions are applied once when a holder is created, while bind picks the solved check
 * mark, time-based medal, corner radius and overlay from the topic type and question status. Taps
 * send the question, its 1-based position and the total item count to QuestionClickListener.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingItemBinding
import app.binding.QuestionItemBinding
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.dataClasses.LoadingStateItem
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ETopicType
import com.pribevel.superquizmc.R
import app.extensions.pxToDp
import models.ListItem
import viewholders.LoadingViewHolder

class QuestionAdapter(val width: Int, val callback: QuestionClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_PADDING_DP = 8
    }

    interface QuestionClickListener {
        fun onQuestionClicked(question: QuestionModel, questionIndex: Int, totalQuestions: Int)
    }

    /**
     * Set by updateQuestions from the first item and applied as card height when a holder is
     * created, so holders made before a later change keep the old height.
     */
    private var itemWidth: Int = 0
    private val items = mutableListOf<ListItem>(
        ListItem.LoadingItem(LoadingStateItem())
    )
    private var topicType: ETopicType = ETopicType.TYPE_NORMAL

    /**
     * Returns null only for an empty list; otherwise index must be within range.
     */
    private fun getItemAt(index: Int): ListItem?
    {
        return if(items.isNotEmpty()) items[index] else null
    }

    /**
     * Null when the item is not a question, such as the loading placeholder, so clicks on it are
     * ignored.
     */
    private fun getQuestionModelAt(index: Int): QuestionModel?
    {
        return if(getItemAt(index) is ListItem.QuestionUiModel)
            (getItemAt(index) as ListItem.QuestionUiModel).item.question
        else null
    }

    inner class QuestionViewHolder(private val binding: QuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val layoutRoot: ViewGroup = binding.contentLayout
        private val card: CardView = binding.questionCard
        private val checkedIcon = binding.checkedIcon
        private val badgeIcon = binding.badgeIcon
        private val questionImage = binding.questionImageLayout
        private val dimOverlay = binding.darkOverlay.root

        private val grayColor = ContextCompat.getColor(itemView.context, R.color.dark_gray)

        init {
            card.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the holder has no current adapter position, for example during
                // a data refresh; such taps are dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val question = getQuestionModelAt(position) ?: return@setOnClickListener
                // position + 1 makes the index 1-based; itemCount counts every item, so it equals
                // the number of questions only when the list holds questions alone.
                callback.onQuestionClicked(question, position + 1, itemCount)
            }

            // Width comes from the constructor and height from itemWidth; they are set once here,
            // not in bind.
            layoutRoot.layoutParams.width = width
            layoutRoot.layoutParams.height = itemWidth
        }

        fun bind(questionModel: ListItem.QuestionUiModel) {
            val question = questionModel.item
            questionImage.setQuestion(question.question, QuestionImageLayout.ImagePlace.BADGE, grayColor, topicType)

            var radius = pxToDp(ITEM_PADDING_DP).toFloat()

            when(topicType) {
                ETopicType.TYPE_NORMAL,
                ETopicType.TYPE_MC -> {
                    badgeIcon.visibility = View.GONE
                    if(question.question.status == QuestionModel.STATUS_SOLVED)
                        checkedIcon.visibility = View.VISIBLE
                    else
                        checkedIcon.visibility = View.INVISIBLE;

                    /* Normal question items take their corner radius from resources */
                    radius = itemView.context.resources.getDimension(R.dimen.all_questions_item_radius)
                }

                // Solved FTD questions show a medal sized to a third of the width, e.g. width 300
                // gives a 100 px square, chosen from the solving time.
                ETopicType.TYPE_FTD -> {
                    checkedIcon.visibility = View.INVISIBLE

                    if(question.question.status == QuestionModel.STATUS_SOLVED) {
                        badgeIcon.visibility = View.VISIBLE
                        val medalSize = width / 3
                        badgeIcon.layoutParams.width = medalSize
                        badgeIcon.layoutParams.height = medalSize
                        badgeIcon.setImageResource(QuestionModel.getMedalResForTime(question.question.solvingTime))
                    }
                    else {
                        badgeIcon.visibility = View.INVISIBLE
                    }

                    /* FTD cards should be circular */
                    radius = width / 2f
                }

                else -> {}
            }

            // For FTD the radius is half the width, so a width of 300 gives 150; normal and MC
            // topics use the dimension resource, and any other type keeps the value from pxToDp.
            card.radius = radius
            // The description appends the 1-based position, e.g. the third card gets its label
            // followed by 3.
            card.contentDescription = itemView.context.getString(R.string.question_badge_cv) + " " +
                    (adapterPosition + 1)

            // Dark overlay only when the question's status is 2
            dimOverlay.visibility = View.VISIBLE

            if(question.question.status == QuestionModel.STATUS_SOLVED)
                dimOverlay.visibility = View.VISIBLE
            else
                dimOverlay.visibility = View.INVISIBLE

        }

    }

    fun updateQuestions(newData: List<ListItem>, dbTypeCode: String, topicType: ETopicType) {
        this.topicType = topicType

        items.clear()
        items.addAll(newData)

        // Read the itemWidth of questions from the first question
        val firstItem = getItemAt(0)

        // Emoji questions get a card height of 80% of width, e.g. 500 gives 400; other image types
        // get the full width. With no data or a non-question first item, itemWidth keeps its
        // previous value.
        if(firstItem != null && firstItem is ListItem.QuestionUiModel) {
            if(firstItem.item.question.questionImageType == EQuestionImageType.TYPE_EMOJI) {
                itemWidth = (width * 0.8).toInt()
            }

            else {
                itemWidth = width
            }
        }

        // Full refresh because the whole list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int
    {
        return when (items[position]) {
            is ListItem.QuestionUiModel -> R.layout.item_question
            is ListItem.LoadingItem ->  R.layout.item_recycler_loading
            else -> R.layout.item_recycler_loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is QuestionViewHolder -> holder.bind(item as ListItem.QuestionUiModel)
            is LoadingViewHolder -> holder.bind(item as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            R.layout.item_question -> {
                val binding = QuestionItemBinding.inflate(layoutInflater, parent, false)
                QuestionViewHolder(binding)
            }

            else -> {
                val binding = LoadingItemBinding.inflate(layoutInflater, parent, false);
                LoadingViewHolder(binding)
            }
        }
    }
}
