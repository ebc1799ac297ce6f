/*
 * Inflates the fail layout's binding without a parent and adds its root to this FrameLayout at
 * construction. It also exposes a fixed list of emoji strings through its companion object.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.LayoutQuestionFtdFailBinding

class QuestionFtdFailLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The list is never changed by this class.
     */
    companion object {
        val emojis = listOf("\uD83D\uDE14","\uD83D\uDE41", "\uD83E\uDD2F", "\uD83E\uDD2C", "\uD83D\uDE22")
    }

    private val binding = LayoutQuestionFtdFailBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }
}
