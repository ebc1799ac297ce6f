/*
 * Backs a RecyclerView of level cards of four kinds: open levels with score, retry countdown and a
 * per-row spinner; locked levels with an unlock score; coming-soon placeholders; and a loading
 * row. setData replaces the items together with the loading flag and the timestamp used for the
 * retry delay. setLoadingState changes only the flag and rebinds everything, and
 * updateLoadingLevel toggles one row's spinner. View types are layout resource ids, so
 * onCreateViewHolder and onBindViewHolder pair each item class with its holder. Open-level holders
 * own a CountDownTimer that is cancelled, and possibly restarted, on every bind, and taps go out
 * through McLevelListener.
 */
package adapters

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LevelOpenItemBinding
import app.binding.LoadingItemBinding
import app.core.ProductCatalog
import app.extensions.shake
import com.pribevel.db.models.LevelModel
import com.pribevel.superquizmc.R
import viewholders.LoadingViewHolder
import models.ListItem
import app.util.RetryDelays
import utils.ScoreColors
import app.util.TimeFormatter
import com.pribevel.dataClasses.LoadingStateItem
import java.util.Locale

class McLevelAdapter(
    val itemWidth: Int,
    val callback: McLevelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to false, unlike LevelAdapter; while true, open holders start no retry countdown on
     * bind.
     */
    private var loading: Boolean = false
    /**
     * Passed to RetryDelays.minutesToMillis in startCountdown to get the required wait between
     * tries; it stays 0 until the first setData.
     */
    private var timestamp: Long = 0
    private var items: MutableList<ListItem> = mutableListOf(
        ListItem.LoadingItem(LoadingStateItem())
    )

    fun setData(data: List<ListItem>, loading: Boolean, timestamp: Long) {
        this.loading = loading
        this.timestamp = timestamp
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so open holders re-evaluate the countdown: true cancels running timers on
     * rebind without starting new ones, and false starts them again.
     */
    fun setLoadingState(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    /**
     * Mutates the matching item in place and refreshes only that row; the scan stops at the first
     * McOpenListItem with this levelNum, and if none matches nothing changes.
     */
    fun updateLoadingLevel(levelNum: Int, loading: Boolean) {
        for ((index, item) in items.withIndex()) {
            if (item is ListItem.McOpenListItem) {
                if (item.item.levelNum == levelNum) {
                    item.item.isLoading = loading
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Uses layout ids as view types, as LevelAdapter does; SoonListItem reuses the item_level_soon
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is ListItem.McOpenListItem -> R.layout.item_level_mc_open
            is ListItem.McLockListItem -> R.layout.item_level_mc_lock
            is ListItem.SoonListItem -> R.layout.item_level_soon
            else -> R.layout.item_recycler_loading
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is McOpenViewHolder -> holder.bind(items[position] as ListItem.McOpenListItem)
            is McLockViewHolder -> holder.bind(items[position] as ListItem.McLockListItem)
            is McSoonViewHolder -> holder.bind()
            is LoadingViewHolder -> holder.bind(items[position] as ListItem.LoadingItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(viewType, parent, false)
        // Only the open card goes through view binding; the lock and soon holders use the already
        // inflated v.
        return when (viewType) {
            R.layout.item_level_mc_lock -> McLockViewHolder(v)
            R.layout.item_level_mc_open -> McOpenViewHolder(LevelOpenItemBinding.inflate(inflater, parent, false))
            R.layout.item_level_soon -> McSoonViewHolder(v)
            else -> LoadingViewHolder(LoadingItemBinding.inflate(inflater, parent, false))
        }
    }

    inner class McOpenViewHolder(private val binding: LevelOpenItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Owned by this holder and replaced on each bind; it writes to this holder's views, so it
         * must be cancelled before the holder shows another level.
         */
        private var countDownTimer: CountDownTimer? = null

        private val levelNumView: TextView = binding.levelNumText
        private val questionsCountView: TextView = binding.questionsCountText
        private val actionCard: CardView = binding.actionCard
        private val actionView: TextView = binding.actionText
        private val resultView: TextView = binding.resultText
        val timerView: TextView = binding.timerText
        private val completeIcon: ImageView = binding.completeIcon
        private val progressBar: ProgressBar = binding.progressBar


        fun bind(levelMcOpenModel: ListItem.McOpenListItem) {
            val levelItem = levelMcOpenModel.item
            val context = itemView.context
            itemView.layoutParams.width = itemWidth

            levelNumView.text =
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.level),
                    levelItem.levelNum
                )
            questionsCountView.text = String.format(
                Locale.ENGLISH,
                context.getString(R.string.questions_count),
                levelItem.levelModel.totalNumberOfQuestions
            )

            // Cancels any countdown from a previous bind, since a recycled holder would otherwise
            // keep ticking for the old level, and hides the timer until a new countdown shows it.
            countDownTimer?.cancel()
            timerView.visibility = View.GONE

            // A tried level shows its score. A score of 100 gives the completion icon and an
            // invisible action card that still keeps its space. Any lower score offers Retry and,
            // when not loading, a countdown.
            if (levelItem.levelModel.isTriedLevel) {
                val levelScore = levelItem.levelModel.getScoreAsPercent()

                if (levelScore == 100) {
                    completeIcon.visibility = View.VISIBLE
                    actionCard.visibility = View.INVISIBLE
                    actionView.visibility = View.GONE
                } else {
                    completeIcon.visibility = View.INVISIBLE
                    actionCard.visibility = View.VISIBLE
                    actionView.visibility = View.VISIBLE
                    actionView.text = context.getString(R.string.retry)
                    if (!loading)
                        startCountdown(context, actionView, levelItem.levelModel.lastTimeTried)
                }

                resultView.visibility = View.VISIBLE
                // The score is shown with a percent sign, for example 85%, and coloured by
                // ScoreColors.colorFor, resolved through the application context.
                resultView.text = context.getString(R.string.result, "$levelScore%")
                resultView.setTextColor(
                    ContextCompat.getColor(
                        context.applicationContext,
                        ScoreColors.colorFor(levelScore)
                    )
                )
            } else {
                // Untried levels show Play with no result or icon; every visibility is set again
                // because the holder may have been recycled from a tried level.
                completeIcon.visibility = View.GONE
                actionCard.visibility = View.VISIBLE
                actionView.visibility = View.VISIBLE
                resultView.visibility = View.GONE
                actionView.text = context.getString(R.string.play)
            }

            // Driven by the isLoading flag that updateLoadingLevel sets on the item.
            if (levelItem.isLoading) progressBar.visibility = View.VISIBLE
            else progressBar.visibility = View.GONE

            itemView.setOnClickListener {
                callback.onOpenLevelClick(levelItem.levelModel)
            }

            // Forwarding to itemView.performClick makes the action card fire the same
            // onOpenLevelClick as the card itself.
            actionCard.setOnClickListener {
                itemView.performClick()
            }
        }

        /**
         * Counts down the rest of the retry delay. With lastTimeTried one minute ago and a
         * five-minute delay, it runs for 240000 ms and ticks each second. If the delay has already
         * passed, no timer starts and the action label stays as bind left it.
         */
        private fun startCountdown(context: Context, actionView: TextView, lastTimeTried: Long) {
            val timeSinceLastTry = System.currentTimeMillis() - lastTimeTried
            val delayRequired = RetryDelays.minutesToMillis(timestamp)

            if (timeSinceLastTry < delayRequired) {
                countDownTimer = object : CountDownTimer(
                    delayRequired - timeSinceLastTry, 1000
                ) {
                    // Updates the remaining-time text on every tick, even while it is hidden. For
                    // example, l = 14500 gives 14 % 7 = 0 and shows the label, while l = 16200
                    // gives 16 % 7 = 2 and shows the timer.
                    override fun onTick(l: Long) {
                        timerView.text = TimeFormatter.formatTimeShort(context, l)
                        // Show the action label for two seconds of every seven, the timer otherwise
                        if (l / 1000 % 7 <= 1) {
                            timerView.visibility = View.GONE
                            actionView.visibility = View.VISIBLE
                        } else {
                            timerView.visibility = View.VISIBLE
                            actionView.visibility = View.GONE
                        }
                    }

                    // Leaves the action label visible once the delay has run out.
                    override fun onFinish() {
                        timerView.visibility = View.GONE
                        actionView.visibility = View.VISIBLE
                    }
                }.start()
            }
        }
    }

    inner class McLockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val levelNumView: TextView = itemView.findViewById(R.id.tv_level_num)
        private val scoreToUnlockView: TextView = itemView.findViewById(R.id.tv_score_to_unlock)

        /**
         * Locked cards show the level label and the score needed to unlock, filled into
         * locked_topic_text.
         */
        fun bind(levelMcLockModel: ListItem.McLockListItem) {
            val levelItem = levelMcLockModel.item
            val context = itemView.context
            itemView.layoutParams.width = itemWidth

            levelNumView.text =
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.level),
                    levelItem.levelNum
                )

            scoreToUnlockView.text =
                context.getString(R.string.locked_topic_text, levelItem.scoreToUnlock)

            // A tap shakes the card for 500 ms and then reports the locked level.
            itemView.setOnClickListener {
                it.shake(500L)
                callback.onLockedLevelClick(levelItem.levelModel)
            }

            // With ProductCatalog.isEnabled, a long press goes to onLockedLevelLongClick, a
            // callback separate from the tap; otherwise the listener is cleared so a recycled
            // holder keeps no old one.
            if (ProductCatalog.isEnabled) {
                itemView.setOnLongClickListener {
                    callback.onLockedLevelLongClick(levelItem.levelModel)
                    true
                }
            } else itemView.setOnLongClickListener(null)
        }
    }

    inner class McSoonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            //do nothing
        }
    }

    /**
     * onLockedLevelLongClick fires only through McLockViewHolder's long press, which exists only
     * while ProductCatalog.isEnabled.
     */
    interface McLevelListener {

        fun onOpenLevelClick(currentLevel: LevelModel)
        fun onLockedLevelClick(lockedLevel: LevelModel)
        fun onLockedLevelLongClick(lockedLevel: LevelModel)
    }
}
