/*
 * Works on two-level layouts, where a LinearLayout holds row ViewGroups that in turn hold
 * SolutionView or KeyboardLetterView children. The collecting getters build lists through the
 * forEach walkers, which skip any child of the wrong type. The find methods scan rows and children
 * in order and return the first match. They return null as soon as a row contains another kind of
 * view. calculateBlockWidth sizes one letter block from the screen width, the column count and the
 * configured margins.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pribevel.superquizmc.R
import app.util.TimeFormatter
import app.util.TimeFormatter.isLargeScreen as isTablet

object BlocksKeyboardHelper {

    fun interface KeyboardViewCallback {
        fun accept(keyboardView: KeyboardLetterView)
    }

    fun interface SolutionViewCallback {
        fun accept(solutionView: SolutionView)
    }

    fun getSolutionViews(solutionBoardLayout: LinearLayout): MutableList<SolutionView> {
        val result = mutableListOf<SolutionView>()
        forEachSolutionView(solutionBoardLayout) { result.add(it) }
        return result
    }

    fun getKeyboardViews(keyboardViewLayout: LinearLayout): MutableList<KeyboardLetterView> {
        val result = mutableListOf<KeyboardLetterView>()
        forEachKeyboardView(keyboardViewLayout) { result.add(it) }
        return result
    }

    /**
     * Answers of 14 or more characters get 13 columns; shorter ones, including empty answers, get
     * 11.
     */
    fun getColumnsForAnswer(answer: String): Int =
        if (answer.length >= 14) 13 else 11

    fun calculateBlockWidth(context: Context, columns: Int, sideViewsWidthPx: Int): Int {
        val solutionLettersSideMargin = context.resources
            .getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin)
        val solutionContainerMargin = context.resources
            .getDimensionPixelOffset(R.dimen.solution_view_left_right_margin)
        // Column counts below 10 are raised to 10, so the division below never divides by zero or
        // by a small count.
        val safeColumns = columns.coerceAtLeast(10)
        // Tablets only use part of the screen width, minus the header and side views
        val screenWidth = if (isTablet(context)) {
            val headerHeight = context.resources.getDimension(R.dimen.header_height)
            (TimeFormatter.getScreenWidth() * 0.60f - headerHeight - sideViewsWidthPx).toInt()
        } else {
            TimeFormatter.getScreenWidth()
        }
        // Example: screen width 1080, 11 columns, letter margin 4 and container margin 16 give
        // (1080 − 88 − 32) / 11 = 87 pixels per block.
        return (screenWidth - (safeColumns * 2 * solutionLettersSideMargin) - (solutionContainerMargin * 2)) / safeColumns
    }

    fun findSolutionViewByPosition(position: Int, solutionLayout: LinearLayout): SolutionView? {
        for (i in 0 until solutionLayout.childCount) {
            val v = solutionLayout.getChildAt(i)
            // Children that are not rows are skipped here, whereas findKeyboardViewByPosition
            // stops at them.
            if (v is ViewGroup)
                for (j in 0 until v.childCount) {
                    val viewAt = v.getChildAt(j)
                    // A row holding anything but solution views ends the search
                    if (viewAt !is SolutionView) return null
                    if (viewAt.position == position) return viewAt
                }
        }
        return null
    }

    fun findKeyboardViewByPosition(position: Int, keyboardLayout: LinearLayout): KeyboardLetterView? {
        for (i in 0 until keyboardLayout.childCount) {
            val v = keyboardLayout.getChildAt(i)
            // Stops at the first child that is not a row
            if (v !is ViewGroup) break
            for (j in 0 until v.childCount) {
                val viewAt = v.getChildAt(j)
                if (viewAt !is KeyboardLetterView) return null
                if (viewAt.position == position) return viewAt
            }
        }
        return null
    }

    /**
     * Returns the first solution view, in row-then-column order, whose isEmptyLetterSlot() is
     * true, or null if there is none.
     */
    fun findFirstCompletedSolutionView(solutionLayout: LinearLayout): SolutionView? {
        for (i in 0 until solutionLayout.childCount) {
            val v = solutionLayout.getChildAt(i)
            if (v is ViewGroup)
                for (j in 0 until v.childCount) {
                    val viewAt = v.getChildAt(j)
                    if (viewAt !is SolutionView) return null
                    if (viewAt.isEmptyLetterSlot()) return viewAt
                }
        }
        return null
    }

    /**
     * Unlike the find methods, this walk never stops early and just skips children that are not
     * KeyboardLetterView.
     */
    fun forEachKeyboardView(keyboardLayout: LinearLayout, callback: KeyboardViewCallback) {
        for (i in 0 until keyboardLayout.childCount) {
            val v = keyboardLayout.getChildAt(i)
            if (v is ViewGroup)
                for (j in 0 until v.childCount) {
                    val viewAt = v.getChildAt(j)
                    if (viewAt is KeyboardLetterView) callback.accept(viewAt)
                }
        }
    }

    fun forEachSolutionView(solutionLayout: LinearLayout, callback: SolutionViewCallback) {
        for (i in 0 until solutionLayout.childCount) {
            val v = solutionLayout.getChildAt(i)
            if (v is ViewGroup)
                for (j in 0 until v.childCount) {
                    val viewAt = v.getChildAt(j)
                    if (viewAt is SolutionView) callback.accept(viewAt)
                }
        }
    }
}
