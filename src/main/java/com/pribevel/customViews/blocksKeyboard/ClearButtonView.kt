/*
 * Wraps an inflated clear-board layout in a FrameLayout, forwards clicks on its image to a
 * ClearListener, and defaults to a square of the clear_board_layout_size dimension.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ClearBoardBinding
import com.pribevel.superquizmc.R

class ClearButtonView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflated without a parent and attached in init, so the binding's root becomes this view's
     * only child.
     */
    private val binding = ClearBoardBinding.inflate(LayoutInflater.from(context))
    private var clearListener: ClearListener? = null

    init {
        addView(binding.root)
    }

    fun setOnClearClickListener(viewCallback: ClearListener) {
        this.clearListener = viewCallback
        // Only the image is clickable, and each call replaces both the stored listener and the
        // click handler.
        binding.image.setOnClickListener { viewCallback.onClear() }
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        val size = resources.getDimensionPixelSize(R.dimen.clear_board_layout_size)
        return FrameLayout.LayoutParams(size, size)
    }

    fun interface ClearListener {
        fun onClear()
    }
}
