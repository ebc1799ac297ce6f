/*
 * Inflates the finish layout's binding without a parent and adds its root to this FrameLayout at
 * construction; it keeps no other state.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FinishFtdQuestionBinding

class QuestionFtdFinishLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val binding = FinishFtdQuestionBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }
}
