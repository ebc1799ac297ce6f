/*
 * A square keyboard key whose editedChar encodes its state: '#' means the letter is hidden or
 * used, '@' means it is a hint, and any other character is shown. setup must be called first to
 * assign the position, characters, vertical bounds and square layout params with margins.
 * Horizontal bounds come from the view's own layout position, and vertical bounds come from the
 * values passed to setup. containsPoint combines both for hit testing.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ViewKeyboardBinding
import com.pribevel.customViews.blocksKeyboard.KeyboardLetterView.LetterType.TYPE_HINT
import com.pribevel.customViews.blocksKeyboard.KeyboardLetterView.LetterType.TYPE_LETTER
import com.pribevel.superquizmc.R

class KeyboardLetterView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ViewKeyboardBinding.inflate(LayoutInflater.from(context))
    var originalChar: Char? = null
        private set
    var editedChar: Char? = null
        private set
    var viewYStart = 0f
        private set
    private var viewYEnd = 0f
    var position = -1
        private set
    private var type = TYPE_LETTER
    /**
     * Read only by isEditable, so turning it off also makes isCorrectLetter false.
     */
    var enableForTouch = true

    val letterPosition: Int
        get() = position

    fun setLetterShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.INVISIBLE
    }

    init {
        addView(binding.root)
    }

    val letter: String
        get() = binding.tvLetter.text.toString()

    /**
     * The type is left unchanged, so a letter-type key cleared this way reports isEmptyLetter() as
     * true.
     */
    fun clearLetter() {
        setLetterShown(false)
        editedChar = '#'
    }

    fun setup(
        size: Int, hidden: Boolean, position: Int, originalChar: Char, editedChar: Char,
        left: Float, right: Float, top: Float, bottom: Float
    ) {
        this.position = position
        this.originalChar = originalChar
        this.editedChar = editedChar
        this.viewYStart = top
        this.viewYEnd = bottom
        val margin = resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
        val lp = LayoutParams(size, size)
        lp.setMargins(margin, margin, margin, margin)
        layoutParams = lp
        // A hidden key only changes visibility; its type and text keep whatever they held before.
        if (hidden) {
            visibility = View.INVISIBLE
        } else {
            type = TYPE_LETTER
            // The original letter is still written into the text, so the key shows the right
            // letter if setLetterShown(true) is called later.
            if (editedChar == '#') {
                visibility = INVISIBLE
                binding.tvLetter.text = originalChar.toString()
            } else if (editedChar == '@') {
                visibility = INVISIBLE
                binding.tvLetter.text = originalChar.toString()
                type = TYPE_HINT
            } else {
                binding.tvLetter.text = editedChar.toString()
            }
        }
    }

    /**
     * Compares the string form of originalChar, so a key that was never set up compares "null".
     */
    fun matchesSolution(solutionChar: String): Boolean {
        return originalChar.toString() == solutionChar
    }

    fun isHint(): Boolean = type == TYPE_HINT
    fun isLetterType(): Boolean = type == TYPE_LETTER
    fun isEmptyLetter(): Boolean = visibility != VISIBLE && type == TYPE_LETTER
    fun isVisibleLetter(): Boolean = visibility == VISIBLE && type == TYPE_LETTER

    fun isCorrectLetter(solutionChar: String): Boolean {
        return isLetterType() && matchesSolution(solutionChar) && isEditable()
    }

    fun isEditable(): Boolean {
        return editedChar != '@' && editedChar != '#' && enableForTouch
    }

    /**
     * Same as isCorrectLetter but ignores enableForTouch.
     */
    fun isEditedCorrect(solutionChar: String): Boolean {
        return isLetterType() && matchesSolution(solutionChar) &&
            editedChar != '@' && editedChar != '#'
    }

    fun containsPoint(x: Float, y: Float): Boolean {
        // Any coordinate or bound at or below zero returns false, so a key whose left edge is at 0
        // never reports a hit.
        if (x <= 0 || y <= 0 ||
            viewXStart <= 0 || viewXEnd <= 0 ||
            viewYStart <= 0 || viewYEnd <= 0
        ) return false

        val containsX = x <= viewXEnd && viewXStart <= x
        val containsY = y <= viewYEnd && viewYStart <= y
        return (containsX && containsY)
    }

    /**
     * Restores only the character; visibility and type stay as they are.
     */
    fun resetEdited() {
        editedChar = originalChar
    }

    fun setRandomBackground() {
        binding.tvLetter.setBackgroundResource(R.drawable.background_letter_random)
    }

    /**
     * Visibility is not changed here, unlike in setup, which hides '@' keys.
     */
    fun setHint() {
        type = TYPE_HINT
        editedChar = '@'
    }

    fun setRandomPressedBackground() {
        binding.tvLetter.setBackgroundResource(R.drawable.background_letter_random_pressed)
    }

    /**
     * Taken from the layout position relative to the parent, while the Y bounds are the values
     * passed to setup.
     */
    val viewXStart: Float
        get() = left.toFloat()

    val viewXEnd: Float
        get() = right.toFloat()

    fun getViewYEnd(): Float = viewYEnd

    /**
     * The empty check runs first and only matches letter-type keys, so a hint key falls through to
     * '@'; otherwise the original character is returned, or '#' if it was never set.
     */
    val editedRandomChar: Char
        get() {
            if (isEmptyLetter()) return '#'
            if (isHint()) return '@'
            return originalChar ?: '#'
        }

    enum class LetterType {
        TYPE_LETTER,
        TYPE_HINT
    }
}
