/*
 * Renders one cell of a word-solution row. The cell is an inflated text view that shows the
 * expected character, the player's last tried character, a revealed hint or a separator, each with
 * its own background drawable. bindSolution must run first. It stores the position, the expected
 * and last-tried characters and the row flag, then picks the cell type and the text to show. The
 * checkers read that type and the shown text to report whether the cell is filled, solved or
 * touchable. containsPoint tests touch coordinates against the cell's bounds in its parent.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ViewSolutionBinding
import com.pribevel.enums.EKeyboardSpecialChar
import com.pribevel.superquizmc.R

class SolutionView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewSolutionBinding

    /**
     * Only gates isTouchable, and a cell that is not a letter type is never touchable whatever
     * this holds.
     */
    var enableForTouch = true

    /**
     * Stays -1 until bindSolution stores the cell's index; it is also read through position.
     */
    var letterPosition: Int = -1
        private set

    var positionOfKeyboard: Int = -1
        private set

    /**
     * Reset to TYPE_LETTER on each bindSolution, then switched to special char by the binding
     * branches or to hint by revealHint.
     */
    private var type: SolutionType = SolutionType.TYPE_LETTER

    var solutionChar: Char? = null
        private set

    private var isFirstRow: Boolean = false

    /**
     * '#' marks an empty try and '@' a revealed hint; clearLetter and revealHint write these
     * markers and bindSolution reads them back.
     */
    var lastTryChar: Char? = null
        private set

    init {
        // Inflated without a parent, so the root's XML layout params are not applied;
        // applyLayoutParams later sets sizes and margins from code.
        binding = ViewSolutionBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    ////////////////
    // Properties //
    ////////////////
    var letter: String
        get() = binding.tvSolution.text.toString()
        set(value) {
            binding.tvSolution.text = value
        }

    val position: Int
        get() = letterPosition

    val textView: TextView
        get() = binding.tvSolution

    /**
     * Letter cells report the text now shown, or "#" when empty; every other type reports the
     * stored last-tried character as a string.
     */
    @Suppress("ReplaceSingleLineLet")
    val charForLastTry: String
        get() = when {
            isLetterType() -> when {
                (isFilledLetter()) -> letter
                else -> "#"
            }
            else -> lastTryChar.let {
                it.toString()
            }
        }

    /////////////
    // Checker //
    /////////////
    private fun hasLetter() = letter.isNotEmpty()
    private fun isSpecialType() = type != SolutionType.TYPE_LETTER
    /**
     * Compares the string form of the expected character with the shown text, so a cell is correct
     * only when it shows exactly that one character.
     */
    private fun isLetterCorrect() = (isFilledLetter()) && solutionChar.toString() == letter

    //////////////////
    // Layout/Views //
    //////////////////
    private fun applyLayoutParams(width: Int, height: Int) {
        // The cell and its text view get the same width and height. The cell takes only a right
        // margin to space it from the next cell, and the text view is inset by the same margin on
        // all four sides.
        val dimensionMarginHorizontal = this.resources.getDimensionPixelSize(R.dimen.solution_view_margin_horizontal)
        val dimensionMargin = this.resources.getDimensionPixelSize(R.dimen.solution_view_margin)

        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        val tvLayoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.setMargins(
            0,
            0,
            dimensionMarginHorizontal,
            0
        )

        this.layoutParams = layoutParams

        tvLayoutParams.setMargins(
            dimensionMargin,
            dimensionMargin,
            dimensionMargin,
            dimensionMargin
        )
        binding.tvSolution.layoutParams = tvLayoutParams
    }

    ////////////
    // Public //
    ////////////

    // Clear the text and mark the last try as empty
    fun clearLetter() {
        binding.tvSolution.text = ""
        lastTryChar = '#'
    }

    /**
     * Special, hint and separator cells always count as having content; letter cells count only
     * when they show text.
     */
    fun hasContent(): Boolean = isSpecialType() || hasLetter()

    fun bindSolution(
        boardStatus: Int,
        char: Char,
        lastTry: Char,
        width: Int,
        height: Int,
        position: Int,
        isFirsrRow: Boolean
    ) {
        // Resetting the type first keeps a reused cell from carrying a hint or special state over
        // from an earlier bind.
        type = SolutionType.TYPE_LETTER
        letterPosition = position
        lastTryChar = lastTry
        solutionChar = char
        this.isFirstRow = isFirsrRow

        // Check if it's special char
        if (char == EKeyboardSpecialChar.APOSTROPHE.char)
            // An apostrophe is marked special but still goes through the branches below, so it is
            // shown like a letter unless it is also a words separator.
            type = SolutionType.TYPE_SPECIAL_CHAR

        applyLayoutParams(width, height)

        val letterView = binding.tvSolution
        // The base background is applied before any branch so an earlier pressed or revealed
        // background does not remain; the separator and hint branches then replace it.
        letterView.setBackgroundResource(R.drawable.background_letter_solution)

        // Board status 2 shows the solution letter directly
        if (boardStatus == 2 &&
            !EKeyboardSpecialChar.isCharWordsSeparator(lastTry)
        ) {
            letterView.setTextColor(ContextCompat.getColor(letterView.context, R.color.board_solution_letter_text_color))
            letterView.text = char.toString()
            return
        }

        // Reached only when boardStatus is not 2 or the last try was a separator. A separator
        // solution is always shown as it is, with its own colors.
        if (EKeyboardSpecialChar.isCharWordsSeparator(char)) {
            type = SolutionType.TYPE_SPECIAL_CHAR
            letterView.text = char.toString()
            letterView.setTextColor(
                ContextCompat.getColor(
                    letterView.context,
                    R.color.board_solution_separator_letter_text_color
                )
            )

            letterView.setBackgroundResource(R.drawable.background_letter_solution_special_char)
            return
        }

        // Example: char 'A', lastTry '@' and boardStatus 0 lead to revealHint, which shows 'A' on
        // the reveal background and sets the type to TYPE_HINT.
        if (lastTry == '@') {
            revealHint()
            return
        }

        // An empty try, or a separator as the last try on a cell that is not a separator, leaves
        // the cell blank.
        if (lastTry == '#' || EKeyboardSpecialChar.isCharWordsSeparator(lastTry)) {
            letterView.text = ""
            return
        }
        letterView.setTextColor(ContextCompat.getColor(letterView.context, R.color.board_solution_letter_text_color))

        letterView.text = lastTry.toString()
    }

    //// Checkers ////
    fun isEmptyLetterSlot(): Boolean = (isLetterType() && letter.isEmpty())
    fun isHintType(): Boolean = type == SolutionType.TYPE_HINT
    fun isLetterType(): Boolean = type == SolutionType.TYPE_LETTER
    fun isFilledLetter(): Boolean = isLetterType() && hasLetter()
    /**
     * Every non-letter type counts as solved, so only letter cells can make this return false.
     */
    fun isSolved(): Boolean = when (type) {
        SolutionType.TYPE_LETTER -> isLetterCorrect()
        SolutionType.TYPE_SEPARATOR, SolutionType.TYPE_SPECIAL_CHAR, SolutionType.TYPE_HINT -> true
    }

    fun isWrongLetter(): Boolean = isLetterType() && !isLetterCorrect()
    fun isTouchable(): Boolean = enableForTouch && isLetterType()

    // Check if the x,y is contained in the view or not
    fun containsPoint(x: Float, y: Float): Boolean {

        // Coordinates at or below zero on either axis are rejected before any bounds test.
        if (x <= 0 || y <= 0)
            return false

        // Rectangle definition
        var bottom = this.bottom
        var top = this.top
        // For cells outside the first row, the vertical range is moved down by the cell height
        // plus twice the letters margin. For example, top 0, bottom 100, height 100 and margin 8
        // give the range 116..216.
        if (!isFirstRow) {
            val space =
                (resources.getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin)) * 2
            bottom += height + space
            top += height + space
        }

        // Check if it's in
        val left = this.left.toFloat()
        val right = this.right.toFloat()
        // The bounds are the view's left, top, right and bottom, so x and y must be in the
        // parent's coordinate space; points on the edges count as inside.
        return x in left..right && y in top.toFloat()..bottom.toFloat()
    }

    fun revealHint() {
        // The '@' marker is stored even when no expected character is bound, and in that case the
        // type and text stay unchanged.
        lastTryChar = '@'

        val char = solutionChar ?: return
        type = SolutionType.TYPE_HINT

        val letterView = binding.tvSolution
        letterView.text = char.toString()
        letterView.setTextColor(ContextCompat.getColor(letterView.context, R.color.board_solution_letter_text_color))
        letterView.setBackgroundResource(R.drawable.background_letter_solution_reveal)
    }

    fun clearPressedBackground() {
        val letterView = binding.tvSolution
        // Restores the type's normal background after showPressedBackground; separator and special
        // char use the same drawable.
        when (type) {
            SolutionType.TYPE_SEPARATOR ->
                letterView.setBackgroundResource(R.drawable.background_letter_solution_special_char)

            SolutionType.TYPE_SPECIAL_CHAR ->
                letterView.setBackgroundResource(R.drawable.background_letter_solution_special_char)

            SolutionType.TYPE_LETTER ->
                letterView.setBackgroundResource(R.drawable.background_letter_solution)

            SolutionType.TYPE_HINT ->
                letterView.setBackgroundResource(R.drawable.background_letter_solution_reveal)
        }
    }

    fun showPressedBackground() {
        binding.tvSolution.setBackgroundResource(R.drawable.background_letter_solution_pressed)
    }

    fun restoreSolutionLetter() {
        // Shows the expected character without changing the type or lastTryChar, and does nothing
        // before a character is bound.
        solutionChar?.let { letter = it.toString() }
    }

    override fun generateDefaultLayoutParams(): ConstraintLayout.LayoutParams? {
        return ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setLastTryChar(tappedChar: String) {
        // Keeps only the first character of the tapped text; an empty string throws an index
        // error.
        lastTryChar = tappedChar.toCharArray()[0]
    }

    fun setLetterPositionInKeyboardView(position: Int) {
        positionOfKeyboard = position
    }

    enum class SolutionType {
        TYPE_SEPARATOR,
        TYPE_SPECIAL_CHAR,
        TYPE_LETTER,
        TYPE_HINT
    }

    override fun toString() = "SolutionView(" +
        "letterPosition=$letterPosition, " +
        "positionOfKeyboard=$positionOfKeyboard, " +
        "type=$type, " +
        "lastTryChar=$lastTryChar, " +
        "solutionChar=$solutionChar, " +
        "isFirstRow=$isFirstRow" +
        ")"
}
