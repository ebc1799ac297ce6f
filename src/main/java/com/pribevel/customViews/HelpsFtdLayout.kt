/*
 * Builds a help bar for one question: a row of fruit icons for its ftd points, a hint button, a
 * video button, an optional lucky wheel, and a heart filled by spins. Every tap goes to
 * ViewCallback. bind() stores the question, fruit and callback, so renderFtdPoints() can only run
 * after it because it reads those lateinit fields.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EFtdFruit
import com.pribevel.superquizmc.R
import app.core.ProductCatalog
import app.binding.HelpsFtdBinding
import app.extensions.setDebouncedClickListener
import javax.inject.Inject
import app.data.GameManager

class HelpsFtdLayout(context: Context, attrs: AttributeSet?) :
    HiltHelpsFtdLayoutBase(context, attrs) {

    private var binding: HelpsFtdBinding =
        HelpsFtdBinding.inflate(
            LayoutInflater.from(context),
        )

    lateinit var question: QuestionModel
    lateinit var fruit: EFtdFruit
    lateinit var viewCallback: ViewCallback

    /**
     * Injected GameManager; bind and updateHeartProgress read remote settings from it.
     */
    @Inject
    lateinit var dataSyncManager: GameManager

    init {
        addView(binding.root)
    }

    private fun onViewClicked(viewCallback: ViewCallback, view: View) {
        viewCallback.onClick()
    }

    private fun onViewLongClicked(viewCallback: ViewCallback, view: View): Boolean {
        viewCallback.onLongPressed()
        return true
    }

    fun bind(question: QuestionModel, fruit: EFtdFruit, spins: Int, callback: ViewCallback) {
        this.question = question
        this.fruit = fruit
        this.viewCallback = callback

        binding.apply {
            // Listeners read the viewCallback field at tap time, so a later bind sends taps to the
            // new callback.
            ivHint.setOnClickListener { view -> onViewClicked(viewCallback, view) }
            if (ProductCatalog.isEnabled) {
                // The long-press listener is set only when ProductCatalog.isEnabled. It returns
                // true, which consumes the press so no click follows.
                ivHint.setOnLongClickListener { view -> onViewLongClicked(viewCallback, view) }
            }
            layoutVideo.setDebouncedClickListener { viewCallback.onVideoClicked() }
            // The lucky wheel is shown and clickable only when the remote feature is enabled.
            if (dataSyncManager.isRemoteFeatureEnabled()) {
                layoutLuckyWheel.visibility = View.VISIBLE
                layoutLuckyWheel.setDebouncedClickListener { viewCallback.onWheelClicked() }
            } else {
                layoutLuckyWheel.visibility = View.GONE
            }
            viewHeart.setDebouncedClickListener { viewCallback.onHeartClicked() }
            renderFtdPoints()
            updateHeartProgress(spins)
        }
    }

    /**
     * Rebuilds the row from scratch, one icon per ftd point, with the first solvedFtdPointsCount
     * icons selected. With 5 points and 2 solved, 2 icons are selected and 3 are not. A question
     * with no points gives an empty row.
     */
    fun renderFtdPoints() {
        binding.apply {
            layoutCount.removeAllViews()
            for (i in 1..question.ftdPoints.size) {
                val apple = ImageView(context!!)
                apple.setImageResource(
                    if (i <= question.solvedFtdPointsCount)
                        fruit.selectedRes
                    else
                        fruit.unselectedRes
                )
                val size = context.resources.getDimensionPixelSize(R.dimen.ftd_count_image_size)
                val params = ConstraintLayout.LayoutParams(size, size)
                apple.layoutParams = params
                binding.layoutCount.addView(apple)
            }
        }
    }


    /**
     * The fill is spins divided by the remote spins per cycle: 3 spins out of 10 give 0.3, which
     * fills the bottom 30% of the heart, and invalidate() redraws it.
     */
    fun updateHeartProgress(spins: Int) {
        // the percent out of maxSpins
        val percent = spins.toFloat() / dataSyncManager.getRemoteSpinsPerCycle()
        binding.viewHeart.apply {
            fillProgress = percent.toFloat()
            invalidate()
        }
    }

    interface ViewCallback {
        fun onClick()
        fun onLongPressed()
        fun onVideoClicked()
        fun onWheelClicked()
        fun onHeartClicked()
    }
}
