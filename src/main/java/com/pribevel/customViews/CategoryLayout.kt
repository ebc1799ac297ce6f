/*
 * Shows one category name in a FrameLayout that holds the inflated binding root.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.CategoryLayoutBinding

class CategoryLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var binding: CategoryLayoutBinding =
        CategoryLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    /**
     * Only the text changes; the view's visibility stays as it is.
     */
    fun setCategory(category: String) {
        binding.apply {
            categoryText.text = category
        }
    }
}
