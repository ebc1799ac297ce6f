/*
 * Wraps an inflated layout whose arrow text comes from the text XML attribute or from setText.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pribevel.superquizmc.R
import app.binding.LayoutTextWithArrowBinding

class TextWithArrowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var binding: LayoutTextWithArrowBinding
    private var text: String = ""

    init {
        binding = LayoutTextWithArrowBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TextWithArrowLayout, 0, 0)
        try {
            text = a.getString(R.styleable.TextWithArrowLayout_text).toString()
            binding.tvArrow.text = text
        } finally {
            // Recycling in finally returns the typed array even if reading the attribute throws.
            a.recycle()
        }
    }

    fun setText(text: String) {
        // Only the displayed text changes; the text field keeps the value read from XML.
        binding.tvArrow.text = text
        invalidate()
    }
}
