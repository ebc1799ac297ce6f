/*
 * Builds a word-puzzle board for one question: an answer area with one block per answer character,
 * split over one or two rows, a two-row keyboard of scrambled letters below it, and a clear button
 * just above the keyboard's right edge. initWithQuestion must run first, because it fills in the
 * question's letters and builds every view that the other methods use. A keyboard tap moves a
 * letter into the answer, and a tap on an answer block sends it back. After each change the code
 * rewrites the question's lastTry and editedRandomLetters strings, where '#' marks an emptied slot
 * and '@' marks a hint. The hint methods, the tutorial finger and the callback listener all work
 * through these same strings and views.
 */
package com.pribevel.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.calculateBlockWidth
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.findFirstCompletedSolutionView
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.findKeyboardViewByPosition
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.findSolutionViewByPosition
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.forEachKeyboardView
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.forEachSolutionView
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.getKeyboardViews
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardHelper.getSolutionViews
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EKeyboardSpecialChar.AMPERSAND
import com.pribevel.enums.EKeyboardSpecialChar.APOSTROPHE
import com.pribevel.enums.EKeyboardSpecialChar.COLON
import com.pribevel.enums.EKeyboardSpecialChar.DOT
import com.pribevel.enums.EKeyboardSpecialChar.HYPHEN_MINUS
import com.pribevel.enums.EKeyboardSpecialChar.JAPANESE_MIDDLE_POINT
import com.pribevel.enums.EKeyboardSpecialChar.SPACE
import com.pribevel.enums.getLocalLettersArrayResForDbType
import com.pribevel.superquizmc.R
import app.helpers.FirebaseTracker.isRightToLeftDbType
import app.data.GameManager
import app.data.SoundManager
import na.BaseTouchListener
import utils.Logger
import app.util.TimeFormatter.isLargeScreen as isTablet
import app.util.CoinFormatter.replaceCharAt
import app.util.TimeFormatter.getScreenHeight
import app.util.TimeFormatter.getScreenWidth
import pb.speakText
import pb.trackLetterTap
import app.core.ProductCatalog
import app.extensions.playAnimationResource
import java.util.ArrayList
import java.util.Random
import javax.inject.Inject

/**
 * Container of the question's boards:
 * 1. solution - answer blocks that hold the lastTry state
 * 2. keyboard - the random letters which the user taps to insert them into the solution
 */
class BlocksKeyboardLayout : BlocksKeyboardLayoutBase {

  /**
   * Only the inflation constructor exists, and every lateinit field stays unset until
   * initWithQuestion runs, so calling a public method before that throws
   * UninitializedPropertyAccessException.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  companion object

  /**
   * checkQuestionState calls onAllSolved when every answer view reports solved. It calls
   * onAllPlaced when every answer view has content but the board is not solved, and only for
   * non-hint flows.
   */
  interface BlocksKeyboardCallback {
    fun onAllSolved()
    fun onAllPlaced()
  }

  /**
   * Set by computeBlockSize to half the letter count rounded up; createKeyboardLayout uses it as
   * the number of letters in the first keyboard row.
   */
  private var lettersPerRow = 0
  /**
   * Side length in pixels of each keyboard letter; the tutorial finger's size and offsets are also
   * derived from it.
   */
  private var blockSize = 0
  private lateinit var keyboardLayout: LinearLayout
  private lateinit var solutionBoardLayout: LinearLayout
  private lateinit var clearBoardLayout: ClearButtonView
  @Inject lateinit var soundManager: SoundManager
  @Inject lateinit var dataSyncManager: GameManager
  /**
   * letterPosition of the keyboard view the tutorial finger points at; it is -1 when no keyboard
   * letter matches the next empty answer slot.
   */
  private var tutorialFingerIndex: Int = 0
  private var tutorialFingerContainer: RelativeLayout? = null
  private var tutorialFingerView: ImageView? = null
  /**
   * Remembered from ACTION_DOWN/ACTION_MOVE until ACTION_UP, so a tap counts only if the finger is
   * released over the same view it last pressed.
   */
  private var touchedSolutionView: SolutionView? = null
  private var touchedKeyboardView: KeyboardLetterView? = null
  private lateinit var question: QuestionModel
  private lateinit var listener: BlocksKeyboardCallback
  /**
   * Passed to calculateBlockWidth as sideViewsWidthPx when sizing the answer blocks.
   */
  private var boardWidth: Int = 0
  /**
   * When true, the clear button stays hidden, the flag is passed on as isChallengeMode, and taps
   * are limited to the letter under the finger.
   */
  private var tutorialEnabled: Boolean = false

  /**
   * Calling this again rebuilds the board from scratch, because setupLayouts starts with
   * removeAllViews.
   */
  fun initWithQuestion(
      question: QuestionModel,
      boardWidth: Int,
      isTutorialEnabled: Boolean,
      listener: BlocksKeyboardCallback
  ) {
    this.question = question
    this.boardWidth = boardWidth
    this.tutorialEnabled = isTutorialEnabled
    this.listener = listener
    Logger.log("BlocksKeyboardLayout-> init")
    // Must come before setupLayouts: createKeyboardLayout indexes originalRandomLetters and
    // createSolutionLayout reads lastTry by position, so both strings must already be filled.
    initQuestionData()
    setupLayouts()
    ensureLastTry()
    // Runs after setupLayouts because clearBoardLayout is only created there.
    setupClearBoard()
    onInitComplete()
  }

  private fun onInitComplete() {

  }

  private fun setupLayouts() {
    // Removes both boards, the clear button and any tutorial finger container left from an earlier
    // init.
    removeAllViews()
    // Reads question and dataSyncManager, so it needs the question assigned above and injection
    // already done.
    layoutDirection = getLayoutDirectionByLocal()
    // With clipping off, children may draw outside their own bounds.
    clipToPadding = false
    clipChildren = false
    // Besides building the views, this sets blockSize and lettersPerRow as a side effect.
    keyboardLayout = createKeyboardLayout()
    // Each child needs an id because ConstraintSet connects views by id.
    keyboardLayout.id = R.id.keyboard_layout
    keyboardLayout.setOnTouchListener(KeyboardTouchListener())
    solutionBoardLayout = createSolutionLayout()
    solutionBoardLayout.id = R.id.solution_layout
    solutionBoardLayout.setOnTouchListener(SolutionTouchListener())
    clearBoardLayout = ClearButtonView(context)
    clearBoardLayout.id = R.id.clear_all_layout
    addView(solutionBoardLayout)
    addView(keyboardLayout)
    addView(clearBoardLayout)

    // Pins the keyboard to the bottom and centers it between the left and right edges.
    ConstraintSet().apply {
      clone(this@BlocksKeyboardLayout)
      connect(keyboardLayout.id, BOTTOM, PARENT_ID, BOTTOM, 0)
      connect(keyboardLayout.id, RIGHT, PARENT_ID, RIGHT, 0)
      connect(keyboardLayout.id, LEFT, PARENT_ID, LEFT, 0)
      applyTo(this@BlocksKeyboardLayout)
    }

    // The answer board fills the space from the top down to the keyboard's top edge, centered
    // horizontally.
    ConstraintSet().apply {
      clone(this@BlocksKeyboardLayout)
      connect(solutionBoardLayout.id, TOP, PARENT_ID, TOP, 0)
      connect(solutionBoardLayout.id, BOTTOM, keyboardLayout.id, TOP, 0)
      connect(solutionBoardLayout.id, RIGHT, PARENT_ID, RIGHT, 0)
      connect(solutionBoardLayout.id, LEFT, PARENT_ID, LEFT, 0)
      applyTo(this@BlocksKeyboardLayout)
    }

    // Places the clear button above the keyboard, against the right edge, with the same margin on
    // both sides.
    val clearLayoutSpace = context.resources.getDimensionPixelSize(R.dimen.clear_board_layout_margin)
    ConstraintSet().apply {
      clone(this@BlocksKeyboardLayout)
      connect(clearBoardLayout.id, BOTTOM, keyboardLayout.id, TOP, clearLayoutSpace)
      connect(clearBoardLayout.id, RIGHT, PARENT_ID, RIGHT, clearLayoutSpace)
      applyTo(this@BlocksKeyboardLayout)
    }
  }

  /**
   * rebuilds the question's edited random letters from the current keyboard views
   */
  private fun updateEditedLetters() {
    // Hint views keep their edited char (the hint marker), and every other view falls back to its
    // original char. Any '#' for an emptied slot is therefore dropped, so callers use this only
    // after the board has been reset.
    val editedLettersSB = StringBuilder()
    forEachKeyboardView(keyboardLayout) { view ->
      if (view.isHint()) {
        editedLettersSB.append(view.editedChar)
      } else {
        editedLettersSB.append(view.originalChar)
      }
    }
    val updatedEditedLetters: String = editedLettersSB.toString()
    question.editedRandomLetters = updatedEditedLetters
  }

  /**
   * Example on a phone 1080 px wide and 1920 px high, with a margin of 8 and 10 letters:
   * lettersPerRow is 5 and the size is (1080 - 80) / 5 = 200, capped at 1920 * 0.075 = 144. With 8
   * letters the width is still divided for six blocks: (1080 - 96) / 6 = 164, then capped to 144.
   * Tablets use half the screen width and have no cap.
   */
  private fun computeBlockSize(): Int {
    val lettersAmount = question.editedRandomLetters.length
    val screenWidth = if (isTablet(context)) getScreenWidth() / 2 else getScreenWidth()
    val noSpecialCharsAmount = lettersAmount
    // Two rows share the letters; with an odd count the first row holds the extra letter.
    lettersPerRow = (lettersAmount + 1) / 2
    val letterHorizontalMargin = context.resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
    val blockSize = when (noSpecialCharsAmount) {
      8, 12 -> (screenWidth - (12 * letterHorizontalMargin)) / 6
      14 -> (screenWidth - (14 * letterHorizontalMargin)) / 7
      16 -> (screenWidth - (16 * letterHorizontalMargin)) / 8
      else -> (screenWidth - (2 * lettersPerRow * letterHorizontalMargin)) / lettersPerRow
    }
    //max block size on small screens
    val maxBlockSize: Int = if (!isTablet(context)) (getScreenHeight() * 0.075f).toInt() else blockSize
    // On tablets maxBlockSize equals blockSize, so the cap has no effect there.
    return blockSize.coerceAtMost(maxBlockSize)
  }

  /**
   * Fills lastTry only when it is empty, so an attempt already saved on the question is kept.
   */
  private fun ensureLastTry() {
    if (question.lastTry.isEmpty()) {
      question.initLastTry()
    }
  }

  /**
   * The scrambled letters are generated only when originalRandomLetters is empty, so the same
   * question keeps its scramble across re-inits. The letter set comes from the db type code.
   */
  private fun initQuestionData() {
    if (question.lastTry.isEmpty()) {
      question.initLastTry()
    }
    if (question.originalRandomLetters.isEmpty()) {
      val lang: String = dataSyncManager.getDbTypeCode()
      question.initRandomLetters(
          context = context,
          localLettersArrayRes = lang.getLocalLettersArrayResForDbType(),
          isChallengeMode = tutorialEnabled
      )
    }
  }

  /**
   * The button starts visible when isRandomLetterSelected is set, unless the tutorial is on.
   */
  private fun setupClearBoard() {
    setClearBoardButtonVisibility(question.isRandomLetterSelected)
    clearBoardLayout.setOnClearClickListener {
      onClearLettersClick()
    }
  }

  /**
   * Keyboard views are indexed 0 until the letter count across both rows, and that index is also
   * their position in originalRandomLetters and editedRandomLetters; each view stores its own x
   * and y bounds so touch handling can hit-test in this layout's coordinates.
   */
  private fun createKeyboardLayout(): LinearLayout {
    // Must run before the rows are built, because it sets the lettersPerRow used below.
    blockSize = computeBlockSize()
    // Keeps counting across both rows, so each view's position matches its index in both letter
    // strings. editedRandomLetters must be at least as long as originalRandomLetters.
    var absoluteIndex = 0
    return LinearLayout(context).apply {
      layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL
      clipToPadding = false
      clipChildren = false
      repeat(2) { rowNumber ->
        val row = LinearLayout(context).apply {
          layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
          }
          orientation = LinearLayout.HORIZONTAL
          clipToPadding = false
          clipChildren = false
          val originalRandomLetters = question.originalRandomLetters
          val editedRandomLetters = question.editedRandomLetters
          val rowsSpace = context.resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
          // Example with a margin of 8 and a block of 144: row 0 spans y 8 to 152, and row 1
          // starts at 8 * 3 + 144 = 168, leaving a gap of two margins between the rows.
          val viewYStart = when (rowNumber) {
            0 -> rowsSpace.toFloat()
            else -> (rowsSpace * (2 * rowNumber + 1) + blockSize * rowNumber).toFloat()
          }
          val viewYEnd = viewYStart + blockSize
          var viewXStart = 0F
          // The first row takes lettersPerRow letters and the second takes the rest; 9 letters
          // give rows of 5 and 4.
          repeat(if (rowNumber == 0) lettersPerRow else originalRandomLetters.length - lettersPerRow) {
            val keyboardView = KeyboardLetterView(context)
            // The margin is added before each block, so block k starts at (k + 1) * margin + k *
            // blockSize. With 8 and 144, the blocks start at 8, 160, 312 and so on.
            viewXStart += rowsSpace
            val viewXEnd = viewXStart + blockSize
            // When the question is already solved, every keyboard letter is created hidden.
            keyboardView.setup(
                size = blockSize,
                hidden = question.isQuestionSolved,
                position = absoluteIndex,
                originalChar = originalRandomLetters[absoluteIndex],
                editedChar = editedRandomLetters[absoluteIndex],
                left = viewXStart,
                right = viewXEnd,
                top = viewYStart,
                bottom = viewYEnd)
            viewXStart = viewXEnd
            addView(keyboardView)
            absoluteIndex++
          }
        }
        addView(row)
      }
    }
  }

  private fun createSolutionLayout(): LinearLayout {
    return LinearLayout(context).apply {
      layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL
      val firstRow = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
          gravity = Gravity.CENTER
        }
      }
      val secondRow = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
          gravity = Gravity.CENTER
        }
      }
      // Width for ten columns, used when neither answer row holds more than 10 characters.
      val minSolutionViewWidth = calculateBlockWidth(context, 10, boardWidth)
      val answerSolution: String = question.answerTxt
      val desiredRow1Length: Int = BlocksKeyboardHelper.getColumnsForAnswer(answerSolution)
      var letters = StringBuilder()
      val blocks: MutableList<SolutionBlock> = mutableListOf()
      var letterAbsolutePosition = 0
      val answerCharArr: CharArray = answerSolution.toCharArray()
      val rowOneFullWords: ArrayList<String> = ArrayList()
      val rowTwoFullWords: ArrayList<String> = ArrayList()
      // Characters build up a word until a space, ampersand, hyphen, colon, dot or Japanese middle
      // point closes it, and the separator stays at the end of that word. The last character
      // always closes the final word. Each word goes to row one while canAddToRow allows and to
      // row two otherwise. Example with desired length 4: "NEW YORK" gives "NEW " in row one and
      // "YORK" in row two.
      answerCharArr.forEachIndexed { index, char ->

        // End-of-string handler
        if (index == answerCharArr.size - 1) {
          letters.append(char)
          if (canAddToRow(letters, rowOneFullWords, rowTwoFullWords, desiredRow1Length)) {
            rowOneFullWords.add(letters.toString())
          } else {
            rowTwoFullWords.add(letters.toString())
          }
          // Reset helper variables
          letters = StringBuilder()

          // Check if any row letters amount is more than 10.
          // If it is, fix the views width so they will be smaller
          val firstRowLength = countLetters(rowOneFullWords)
          val secondRowLength = countLetters(rowTwoFullWords)
          // Counts include separators. Rows of 12 and 5 characters size every block for 12
          // columns; rows of 8 and 6 use the ten-column width.
          val answerViewContainerWidth = if (firstRowLength <= 10 && secondRowLength <= 10) {
            minSolutionViewWidth
          } else if (firstRowLength > secondRowLength) {
            calculateBlockWidth(
                context = context,
                columns = firstRowLength,
                sideViewsWidthPx = boardWidth
            )
          } else {
            calculateBlockWidth(
                context = context,
                columns = secondRowLength,
                sideViewsWidthPx = boardWidth
            )
          }

          // Create first row solution views
          rowOneFullWords.forEachIndexed { wordIndex, word ->
            val chars: CharArray = word.toCharArray()
            chars.forEachIndexed { charIndex, char ->

              // The space ending the first row gets no width when there is a second row
              if (rowTwoFullWords.isNotEmpty() &&
                  wordIndex == rowOneFullWords.size - 1 &&
                  charIndex == chars.size - 1 &&
                  char == SPACE.char) {
                // Every answer character still gets a block, even this zero-width one, so
                // letterAbsolutePosition stays equal to the character's index in answerTxt and
                // lastTry. lastTry must be at least as long as the answer, or this indexing
                // throws.
                val positionChar = question.lastTry[letterAbsolutePosition]
                blocks.add(SolutionBlock(
                    char = char,
                    isFirstRow = true,
                    lastTryChar = positionChar,
                    viewWidth = 0,
                    viewHeight = 0,
                    letterPosition = letterAbsolutePosition
                ))
              } else {
                val positionChar = question.lastTry[letterAbsolutePosition]
                blocks.add(SolutionBlock(
                    char = char,
                    isFirstRow = true,
                    lastTryChar = positionChar,
                    viewWidth = answerViewContainerWidth,
                    viewHeight = 0,
                    letterPosition = letterAbsolutePosition
                ))
              }
              letterAbsolutePosition++
            }
          }
          // Create second row solution views
          rowTwoFullWords.forEach { word ->
            val chars: CharArray = word.toCharArray()
            chars.forEach { char ->
              val positionChar = question.lastTry[letterAbsolutePosition]
              blocks.add(SolutionBlock(
                  char = char,
                  isFirstRow = false,
                  lastTryChar = positionChar,
                  viewWidth = answerViewContainerWidth,
                  viewHeight = 0,
                  letterPosition = letterAbsolutePosition
              ))
              letterAbsolutePosition++
            }
          }
        } else {
          // An apostrophe is not a separator, so it stays inside its word.
          if (char.equals(SPACE.char)) {
            letters.append(char)
            if (canAddToRow(letters, rowOneFullWords, rowTwoFullWords, desiredRow1Length)) {
              rowOneFullWords.add(letters.toString())
            } else {
              rowTwoFullWords.add(letters.toString())
            }
            letters = StringBuilder()
          } else if (char.equals(AMPERSAND.char) ||
              char.equals(HYPHEN_MINUS.char) ||
              char.equals(COLON.char) ||
              char.equals(DOT.char) ||
              char.equals(JAPANESE_MIDDLE_POINT.char)) {
            letters.apply {
              append(char)
              if (canAddToRow(letters, rowOneFullWords, rowTwoFullWords, desiredRow1Length)) {
                rowOneFullWords.add(letters.toString())
              } else {
                rowTwoFullWords.add(letters.toString())
              }
              letters = StringBuilder()
            }
          } else {
            letters.append(char)
          }
        }
      }

      // Solution views are a bit taller than wide, apostrophes get half the width
      val firstRowIncreaseRate = 1.1f
      // Height is 1.1 times the width and is computed before an apostrophe's width is halved. A
      // 100 px block becomes 100 x 110, an apostrophe 50 x 110, and a zero-width space stays 0 x
      // 0.
      blocks.forEach { block ->
        val increasedWidth = (block.viewWidth * firstRowIncreaseRate).toInt()
        if (block.char == APOSTROPHE.char) {
          val decreasedToHalfWidth = block.viewWidth / 2
          block.viewWidth = decreasedToHalfWidth
        }
        block.viewHeight = increasedWidth
      }

      // render solution views
      blocks.forEach { block ->
        if (block.isFirstRow) {
          firstRow.addView(createSolutionView(block))
        } else {
          secondRow.addView(createSolutionView(block))
        }
      }

      // A single row is centered. With two rows, the first row's children sit at its bottom and
      // the second row's at its top, with a spacer between them.
      when (rowTwoFullWords.isEmpty()) {
        true -> {
          firstRow.gravity = Gravity.CENTER
          addView(firstRow)
        }
        false -> {
          firstRow.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
          secondRow.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
          addView(firstRow)
          addView(getRowsSpaceAsView())
          addView(secondRow)
        }
      }
    }
  }

  /**
   * The spacer's height is twice the letters' side margin.
   */
  private fun getRowsSpaceAsView(): View {
    val rowsSpace: Int = resources.getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin) * 2
    val view = View(context)
    view.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, rowsSpace)
    return view
  }

  /**
   * Reads as (row two empty and the row-one count plus this word fits the limit) or row one empty.
   * So the first word always goes to row one even if it is too long, and once any word is in row
   * two, every later word goes there too.
   */
  private fun canAddToRow(
      container: StringBuilder,
      rowOneElements: ArrayList<String>,
      rowTwoElements: ArrayList<String>,
      rowOneLength: Int
  ) = rowTwoElements.isEmpty() && countLetters(rowOneElements) + container.length <= rowOneLength || rowOneElements.isEmpty()

  /**
   * Counts every character of every word, separators included.
   */
  private fun countLetters(arr: ArrayList<String>): Int {
    var total = 0
    for (word in arr) {
      total += word.length
    }
    return total
  }

  /**
   * Passes question.status so each view can render according to the board's overall state.
   */
  private fun createSolutionView(solutionBlock: SolutionBlock): SolutionView {
    return SolutionView(context).apply {
      bindSolution(
          boardStatus = question.status,
          char = solutionBlock.char,
          lastTry = solutionBlock.lastTryChar,
          width = solutionBlock.viewWidth,
          height = solutionBlock.viewHeight,
          position = solutionBlock.letterPosition,
          isFirsrRow = solutionBlock.isFirstRow
      )
    }
  }

  /**
   * a non-negative positionToHint marks that keyboard letter as a hint,
   * otherwise the tapped letter is moved into the solution
   */
  private fun onKeyboardViewTap(keyboardLetterView: KeyboardLetterView, positionToHint: Int): Boolean {
    // A normal tap passes -1 from KeyboardTouchListener; revealLetter passes the view's own
    // position to mark it as used by a hint.
    val isHint = positionToHint >= 0
    // Normal taps are ignored once every answer slot has content, but hints still go ahead; the
    // method always returns true.
    if (isAllPlaced() && !isHint) {
      return true
    }
    try {
      if (isHint) {
        keyboardLetterView.setLetterShown(false)
        keyboardLetterView.setHint()
        // Writes '@' at the hinted slot; the clear button then stays visible only while some '#'
        // slot remains.
        val fixedEditedString = replaceCharAt(question.editedRandomLetters, '@', positionToHint)
        question.editedRandomLetters = fixedEditedString
        setClearBoardButtonVisibility(hasRemovedLetters())
      } else {
        soundManager.playSound("click")
        keyboardLetterView.clearLetter()
        // Marks the slot as emptied: edited "ABCD" with a tap on position 2 becomes "AB#D".
        val editedLetters: StringBuilder = StringBuilder()
                .append(question.editedRandomLetters.substring(0, keyboardLetterView.position))
                .append('#')
                .append(question.editedRandomLetters.substring(keyboardLetterView.position + 1))
        question.editedRandomLetters = editedLetters.toString()
        val insertedLetter = keyboardLetterView.letter
        // The letter is written into the view returned by findFirstCompletedSolutionView. The view
        // also records the keyboard position the letter came from, so tapping it later can send
        // the letter back to that slot.
        findFirstCompletedSolutionView(solutionBoardLayout)?.let {
          it.letter = insertedLetter
          it.setLetterPositionInKeyboardView(keyboardLetterView.position)
          it.setLastTryChar(insertedLetter)
        }
        // Rebuilt from the views in layout order, which is position order because blocks were
        // added by increasing letterAbsolutePosition.
        val newLastTry = StringBuilder()
        forEachSolutionView(solutionBoardLayout) {
          newLastTry.append(it.charForLastTry)
        }
        question.lastTry = newLastTry.toString()
        setClearBoardButtonVisibility(true)
        // In tutorial mode, moves the finger to the letter for the next empty slot.
        maybeShowTutorial()
      }
      checkQuestionState(isHint)
    } catch (e: Exception) {
      Logger.log("${javaClass.simpleName}-> doOnKeyboardViewTap: question: $question")
    }
    return true
  }

  private fun onSolutionViewTap(solutionView: SolutionView, isHint: Boolean) {
    // Acts only on a hint request or on a view that holds a placed letter; other taps do nothing.
    if (isHint || solutionView.isFilledLetter()) {
      if (!isHint) {
        soundManager.playSound("click")
      }
      val lastTryChar = solutionView.lastTryChar
      val operationPosition = solutionView.position
      // -1 means the view does not know which keyboard slot its letter came from, so a matching
      // emptied slot is searched for below.
      var kbPosition = solutionView.positionOfKeyboard
      if (kbPosition == -1) {
        val letter = solutionView.letter
        var editedLettersCopy = question.editedRandomLetters
        var foundPosition = false
        // look for an emptied keyboard slot whose original letter matches, skipping the ones already checked
        while (!foundPosition) {
          // Example: edited "A#B#", original "AXBY", letter "Y". The first '#' is at 1, but X does
          // not match, so the copy becomes "A?B#". The next '#' is at 3, Y matches, and kbPosition
          // becomes 3.
          val lookupIndex = editedLettersCopy.indexOf('#')
          if (lookupIndex == -1) {
            break
          }
          val originalLetter = question.originalRandomLetters[lookupIndex].toString()
          if (originalLetter == letter) {
            foundPosition = true
            kbPosition = lookupIndex
          } else {
            val editedBefore = editedLettersCopy.substring(0, lookupIndex)
            val editedAfter = editedLettersCopy.substring(lookupIndex + 1)
            editedLettersCopy = "$editedBefore?$editedAfter"
          }
        }
      }
      // If no source slot is found, the solution view is still cleared (and its lastTry slot
      // emptied), so its letter does not return to the keyboard.
      if (kbPosition >= 0) {
        val selectedKeyboardView: KeyboardLetterView? = findKeyboardViewByPosition(kbPosition, keyboardLayout)
        if (selectedKeyboardView != null) {
          // Rebuilds lastTry with '#' at the tapped view's position and every other view's current
          // char.
          val updatedTry = StringBuilder()
          forEachSolutionView(solutionBoardLayout) { solution ->
            if (solution.position == operationPosition) {
              updatedTry.append('#')
            } else {
              updatedTry.append(solution.charForLastTry)
            }
          }
          question.lastTry = updatedTry.toString()
          // The restored slot gets its original letter back, and every other slot keeps its edited
          // char.
          val updatedEdited = StringBuilder()
          forEachKeyboardView(keyboardLayout) { keyboard ->
            if (keyboard.position == kbPosition) {
              updatedEdited.append(keyboard.originalChar)
            } else {
              updatedEdited.append(keyboard.editedRandomChar)
            }
          }
          question.editedRandomLetters = updatedEdited.toString()
          if (!isHint) {
            // Hint-driven returns are not tracked; only user taps call trackLetterTap.
            trackLetterTap(selectedKeyboardView, context)
          }
          // Resets the keyboard view's edited state and makes it visible again.
          selectedKeyboardView.resetEdited()
          selectedKeyboardView.visibility = VISIBLE
        }
      }
      solutionView.clearLetter()
      question.lastTry = replaceCharAt(question.lastTry, '#', operationPosition)
      // The clear button stays visible while any keyboard slot is still emptied.
      setClearBoardButtonVisibility(hasRemovedLetters())
    }
  }

  private fun setClearBoardButtonVisibility(shouldShow: Boolean) {
    // While the tutorial is enabled the button is always hidden, whatever the caller asks.
    if (shouldShow && !tutorialEnabled) {
      clearBoardLayout.visibility = VISIBLE
      return
    }
    clearBoardLayout.visibility = GONE
  }

  private fun resetBoard(isHint: Boolean) {
    // lastTry is re-initialized, which discards every placed letter, including hint markers, until
    // they are written back below.
    question.initLastTry()
    //it is possible hint has been revealed and some already got replaced random letters
    // so we should check before replacing the edited letters with original one
    val hintChars = listOf('@', '$')
    // Matches '@' or '$'. Regex.escape is needed because '$' would otherwise be an end anchor.
    val regex = Regex(hintChars.joinToString("|") { Regex.escape(it.toString()) })
    val containsAnyHint = regex.containsMatchIn(question.editedRandomLetters)
    // When a hint marker is present, updateEditedLetters keeps the markers and restores every
    // other slot. Otherwise the edited letters are simply reset to the originals.
    if (containsAnyHint) {
      updateEditedLetters()
    } else {
      question.editedRandomLetters = question.originalRandomLetters
    }
    // Placed letters are cleared, while hint views write '@' back into the fresh lastTry at their
    // position, so revealed hints survive a reset.
    forEachSolutionView(solutionBoardLayout) {
      if (it.isLetterType()) {
        it.clearLetter()
      } else if (it.isHintType()) {
        val fixedEditedString = replaceCharAt(question.lastTry, '@', it.position)
        question.lastTry = fixedEditedString
      }
    }
    // Emptied keyboard slots are restored and shown. The isHint flag, which onClearLettersClick
    // passes as true, makes each restored letter go through trackLetterTap.
    forEachKeyboardView(keyboardLayout) {
      if (it.isEmptyLetter()) {
        it.resetEdited()
        it.setLetterShown(true)
        if (isHint) {
          trackLetterTap(it, context)
        }
      }
    }
  }

  private fun getLayoutDirectionByLocal(): Int {
    // Right-to-left only when the db type is right-to-left and question.language equals 1; every
    // other case is left-to-right.
    return if (isRightToLeftDbType(dataSyncManager.getDbTypeCode()) && question.language == 1) {
      LAYOUT_DIRECTION_RTL
    } else {
      LAYOUT_DIRECTION_LTR
    }
  }

  /**
   * Picks uniformly among the views that report a wrong letter, and returns null when there are
   * none.
   */
  private fun getRandomAvailableForHintSolutionView(): SolutionView? {
    val availableForHint: MutableList<SolutionView> = mutableListOf()
    forEachSolutionView(solutionBoardLayout) { it ->
      if (it.isWrongLetter()) {
        availableForHint.add(it)
      }
    }
    if (availableForHint.isEmpty()) {
      return null
    }
    val randomIndex = Random().nextInt(availableForHint.size)
    return availableForHint[randomIndex]
  }

  /**
   * finds the keyboard letter position matching the first empty solution slot, or -1 if there is none
   */
  private fun getRandomTutorialFingerIndex(): Int {
    // Despite the name, the result is deterministic for a given board.
    var selectedPosition = -1
    // The lowest-index '#' in lastTry is the next slot to fill.
    val lastTryIndexToFill: Int = question.lastTry.indexOf('#')
    val solutionViewToClickFor = findSolutionViewByPosition(lastTryIndexToFill, solutionBoardLayout)
    if (solutionViewToClickFor != null) {
      forEachKeyboardView(keyboardLayout) {
        // The selectedPosition == -1 check keeps the first match in keyboard view order.
        if (it.isEditedCorrect(solutionViewToClickFor.solutionChar.toString()) && selectedPosition == -1) {
          selectedPosition = it.letterPosition
        }
      }
    }
    return selectedPosition
  }

  /**
   * Called after each tutorial tap, so the finger moves on to the next letter.
   */
  private fun maybeShowTutorial() {
    if (tutorialEnabled) {
      tutorialFingerIndex = getRandomTutorialFingerIndex()
      updateTutorialFingerOnKeyboard()
    }
  }

  /**
   * Waits until the keyboard is about to draw, so the views exist and are measured; doOnPreDraw
   * runs its action once.
   */
  fun startTutorial() {
    keyboardLayout.doOnPreDraw {
      showTutorialFinger()
    }
  }

  private fun showTutorialFinger() {
    if (tutorialEnabled) {
      // Clears any earlier attempt, so the finger always starts from an empty answer.
      resetBoard(isHint = false)
      tutorialFingerView = ImageView(context).apply {
        // The finger is 1.2 times a block, so 144 px blocks give a 172 px finger.
        val fingerViewSize = (blockSize * 1.2f).toInt()
        layoutParams = RelativeLayout.LayoutParams(fingerViewSize, fingerViewSize)
        id = R.id.tutorial_finger_iv
        setImageResource(R.drawable.ic_finger)
        rotation = -20f
      }

      // container over the keyboard layout holding the finger view
      tutorialFingerContainer = RelativeLayout(context).apply {
        // A size of 0 by 0 with all four edges connected makes the container exactly cover the
        // keyboard. The finger's x and y therefore share the keyboard views' coordinate space.
        layoutParams = ConstraintLayout.LayoutParams(0, 0)
        id = R.id.tutorial_finger_container_layout
        addView(tutorialFingerView)
      }
      addView(tutorialFingerContainer)

      ConstraintSet().apply {
        clone(this@BlocksKeyboardLayout)
        connect(R.id.tutorial_finger_container_layout, TOP, keyboardLayout.id, TOP, 0)
        connect(R.id.tutorial_finger_container_layout, BOTTOM, keyboardLayout.id, BOTTOM, 0)
        connect(R.id.tutorial_finger_container_layout, END, keyboardLayout.id, END, 0)
        connect(R.id.tutorial_finger_container_layout, START, keyboardLayout.id, START, 0)
        applyTo(this@BlocksKeyboardLayout)
      }

      // the keyboard letter the finger points at
      tutorialFingerIndex = getRandomTutorialFingerIndex()
      // Positioning waits for the finger to be laid out.
      tutorialFingerView?.doOnLayout {
        updateTutorialFingerOnKeyboard()
      }
    }
  }

  private fun updateTutorialFingerOnKeyboard() {
    // With 10 letters the end index is 4 and the start index is 5: index 4 is shifted down,
    // indexes 5 to 9 are shifted right, and indexes 0 to 3 are shifted both ways. With 9 letters
    // both indexes are 4, so index 4 gets no shift.
    val longestRowEndIndex = (question.originalRandomLetters.length - 1) / 2
    val longestRowStartIndex = question.originalRandomLetters.length / 2
    // Only the pointed letter stays touchable, and every other keyboard view and every answer view
    // is disabled. When the index is -1, nothing is touchable.
    forEachKeyboardView(keyboardLayout) { keyboardView ->
      if (keyboardView.letterPosition == tutorialFingerIndex) {
        keyboardView.enableForTouch = true

        // place the finger according to the keyboard letter index
        tutorialFingerView?.apply {

          val viewXPosition = keyboardView.letterPosition

          // last letter of the first row that is also in the second half
          if (viewXPosition == longestRowEndIndex && viewXPosition >= longestRowStartIndex) {
            x = keyboardView.viewXStart
            y = keyboardView.viewYStart
          }

          // last letter of the first row, shift down
          else if (viewXPosition == longestRowEndIndex) {
            y = keyboardView.viewYStart + (blockSize * 0.2f)
            x = keyboardView.viewXStart
          }

          // letters of the second row, shift right
          else if (viewXPosition >= longestRowStartIndex) {
            y = keyboardView.viewYStart
            x = keyboardView.viewXStart + (blockSize * 0.2f)
          }

          // other letters of the first row, shift down and right
          else {
            y = keyboardView.viewYStart + (blockSize * 0.2f)
            x = keyboardView.viewXStart + (blockSize * 0.2f)
          }

          // The animation restarts on each update.
          playAnimationResource(R.anim.tutorial_finger_animation)
        }
      } else {
        keyboardView.enableForTouch = false
      }
    }
    forEachSolutionView(solutionBoardLayout) {
      it.enableForTouch = false
    }
  }

  private fun isAllSolved(): Boolean {
    // all returns true on an empty list, so a board with no answer views counts as solved.
    return getSolutionViews(solutionBoardLayout).all { view -> view.isSolved() }
  }

  private fun isAllPlaced(): Boolean {
    return getSolutionViews(solutionBoardLayout).all { view -> view.hasContent() }
  }

  private fun checkQuestionState(isHint: Boolean) {
    // INVISIBLE hides the keyboard but keeps its space in the layout, so the answer board does not
    // move.
    if (isAllSolved()) {
      keyboardLayout.visibility = INVISIBLE
      tutorialFingerContainer?.visibility = GONE
      listener.onAllSolved()
    } else {
      // Hints and revealAnswer pass true, so only a user tap can trigger onAllPlaced.
      if (isAllPlaced() && !isHint) { //consider other flows except hint
        listener.onAllPlaced()
      }
    }
  }

  private fun hasRemovedLetters(): Boolean {
    return question.editedRandomLetters.contains("#")
  }

  /**
   * Only letter-type views are spoken, so separators are skipped.
   */
  fun readSolutionAloud() {
    forEachSolutionView(solutionBoardLayout) { view ->
      if (view.isLetterType()) {
        speakText(context, view.textView)
      }
    }
  }

  /**
   * Example: answer "CAT" with keyboard "CATXAQ". C, A and T each use up one answer letter; X, the
   * second A and Q find no unused match, so they are hidden and marked as hints.
   */
  fun removeUnnecessaryLetters() {
    try {
      // The reset puts every letter back on the keyboard first, so the matching sees the full set.
      resetBoard(isHint = false)
      setClearBoardButtonVisibility(false)
      // Answer chars form a multiset; each match removes one occurrence, so a repeated letter is
      // kept only as many times as the answer has it.
      val blocksSolution: MutableList<Char> = mutableListOf()
      forEachSolutionView(solutionBoardLayout) { solution ->
        if (solution.isLetterType()) {
          solution.solutionChar?.let { char ->
            blocksSolution.add(char)
          }
        }
      }
      val letterViewsToShowRandom: MutableList<KeyboardLetterView> = mutableListOf()
      forEachKeyboardView(keyboardLayout) { view ->
        if (view.isLetterType()) {
          if (view.isEditable()) {
            letterViewsToShowRandom.add(view)
          }
        }
      }
      letterViewsToShowRandom.forEach {
        val matchingCharIndex = blocksSolution.indexOfFirst { blockChar ->
          val charFromView = it.originalChar
          charFromView != null && charFromView == blockChar
        }
        if (matchingCharIndex != -1) {
          blocksSolution.removeAt(matchingCharIndex)
        } else {
          it.setLetterShown(false)
          it.setHint()
        }
      }
      // Writes the new hint markers into editedRandomLetters.
      updateEditedLetters()
      Logger.log("BlocksKeyboardLayout-> : random letters: " +
          question.editedRandomLetters)
    } catch (e: Exception) {
      Logger.logException(e, javaClass.simpleName +
          "-> removeUnnecessaryLettersHint: TRY/CATCH ERROR " +
          e.message)
    }
  }

  /**
   * checkQuestionState gets true, so this can fire onAllSolved but never onAllPlaced.
   */
  fun revealAnswer() {
    try {
      forEachSolutionView(solutionBoardLayout) {
        it.restoreSolutionLetter()
      }
      checkQuestionState(true)
    } catch (e: Exception) {
      Logger.logException(e, javaClass.simpleName +
          "-> revealAnswerHint: question: $question")
    }
  }

  /**
   * Marks the wrong letters of a full board for as long as the card shakes.
   */
  fun showWrongAnswer() {
    // The list is captured before the delay, so the same views lose their pressed background 500
    // ms later even if the board changes meanwhile.
    val wrongViews = getSolutionViews(solutionBoardLayout).filter { it.isWrongLetter() }
    wrongViews.forEach { it.showPressedBackground() }
    postDelayed({ wrongViews.forEach { it.clearPressedBackground() } }, 500)
  }

  fun setBlockViewsEnabled(isEnabled: Boolean) {
    // Sets enableForTouch on every keyboard and answer view; a tutorial update later overrides
    // this.
    forEachKeyboardView(keyboardLayout) { it ->
      it.enableForTouch = isEnabled
    }
    forEachSolutionView(solutionBoardLayout) {
      it.enableForTouch = isEnabled
    }
  }

  fun revealLetter() {
    try {
      // Does nothing when no view reports a wrong letter.
      val solutionView: SolutionView = getRandomAvailableForHintSolutionView() ?: return

      // check if there is something stored in the solution
      // if so, unlock the edited letter in the keyboard board
      //before inserting the char from the solution which needs a hint
      if (solutionView.isFilledLetter()) {
        // A filled target first gives its letter back to the keyboard, in hint mode, so no sound
        // plays and nothing is tracked.
        onSolutionViewTap(solutionView = solutionView, isHint = true)
      }
      val searchedChar = solutionView.solutionChar.toString()
      //try find if already the solution char is in the edited letters
      var selectedKeyboardView: KeyboardLetterView? =
          getKeyboardViews(keyboardLayout).firstOrNull { keyboardView ->
            keyboardView.isCorrectLetter(searchedChar)
          }

      // if we did not find such char in the keyboard, release the first solution view
      // that holds that char and search the keyboard again
      if (selectedKeyboardView == null) {
        // Takes the needed letter back from the first filled answer view that holds it, then
        // searches the keyboard again.
        for (view in getSolutionViews(solutionBoardLayout)) {
          if (view.isFilledLetter() && searchedChar == view.lastTryChar.toString()) {
            onSolutionViewTap(solutionView = view, isHint = true)
            break
          }
        }
        selectedKeyboardView =
            getKeyboardViews(keyboardLayout).firstOrNull { keyboardView ->
              keyboardView.isCorrectLetter(searchedChar)
            }
      }

      // mark the solution view as revealed by a hint
      solutionView.revealHint()

      // Marks the revealed slot with '@' in lastTry.
      val fixedEditedString = replaceCharAt(question.lastTry, '@', solutionView.position)
      question.lastTry = fixedEditedString

      // mark the matching keyboard letter as used by the hint
      val result = selectedKeyboardView?.let {
        // A hint-mode keyboard tap writes '@' at that slot in editedRandomLetters and hides the
        // letter.
        onKeyboardViewTap(keyboardLetterView = it, positionToHint = it.position)
      }
      // result is null only when no keyboard view holds the needed letter. The log and toast
      // appear only when ProductCatalog.isEnabled.
      if (result == null) {
        if (ProductCatalog.isEnabled) {
          Logger.log("${javaClass.simpleName}-> --------------------------revealLetterHint:something went wrong - the selected keyboard is null ")
          Toast.makeText(context, "something went wrong - the selected keyboard is null", Toast.LENGTH_SHORT).show()
        }
      }
    } catch (e: Exception) {
      Logger.logException(
          e,
          "${javaClass.simpleName}-> revealLetterHint: question: $question"
      )
    }

  }

  /**
   * resetBoard gets true here, which makes every restored letter go through trackLetterTap.
   */
  private fun onClearLettersClick() {
    soundManager.playSound("clearLetters")
    setClearBoardButtonVisibility(false)
    resetBoard(isHint = true)
  }

  /**
   * One listener on the whole answer board hit-tests the child views. Event x and y are relative
   * to that board, the same space containsPoint is checked in.
   */
  inner class SolutionTouchListener : BaseTouchListener(context) {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
      motionEvent.apply {
        // Once the question is solved, every touch is consumed and ignored.
        if (question.isQuestionSolved) {
          return true
        }

        val touchX = x
        val touchY = y
        when (action) {
          MotionEvent.ACTION_DOWN,
          MotionEvent.ACTION_MOVE -> {
            // Every touchable view loses its highlight, and only the one under the finger is
            // highlighted and remembered.
            forEachSolutionView(solutionBoardLayout) {
              if (it.isTouchable()) {
                it.clearPressedBackground()
                if (it.containsPoint(touchX, touchY)) {
                  it.showPressedBackground()
                  touchedSolutionView = it
                }
              }
            }
          }
          MotionEvent.ACTION_UP -> {
            forEachSolutionView(solutionBoardLayout) {
              it.clearPressedBackground()
            }
            // With no remembered view, the event goes to the base listener.
            val selectedSolutionView = touchedSolutionView ?: return super.onTouch(view, motionEvent)
            // The tap counts only if the finger is released inside the view it last pressed.
            if (selectedSolutionView.containsPoint(touchX, touchY)) {
              onSolutionViewTap(selectedSolutionView, false)
            }
            touchedSolutionView = null
          }
        }
      }
      return super.onTouch(view, motionEvent)
    }
  }

  /**
   * Works like SolutionTouchListener, but only visible, editable letters can be selected, and this
   * listener does not check whether the question is solved.
   */
  inner class KeyboardTouchListener : BaseTouchListener(context) {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
      motionEvent.apply {
        val touchX = x
        val touchY = y
        when (action) {
          MotionEvent.ACTION_DOWN,
          MotionEvent.ACTION_MOVE -> {

            // paint all letter views correctly if user moved outside the keyboard touch region
            forEachKeyboardView(keyboardLayout) {
              // Every letter first returns to its normal background, which clears the highlight
              // after the finger slides off a letter.
              it.setRandomBackground()
              // check for active view to select
              if (it.containsPoint(touchX, touchY) && it.isVisibleLetter() && it.isEditable()) {
                it.setRandomPressedBackground()
                touchedKeyboardView = it
              }
            }
          }
          MotionEvent.ACTION_UP -> {
            val selectedKeyboardView = touchedKeyboardView ?: return super.onTouch(view, motionEvent)
            selectedKeyboardView.setRandomBackground()
            // if the touch ended on the selected view, move its letter to the solution
            if (selectedKeyboardView.containsPoint(touchX, touchY)) {
              // -1 marks a normal tap, not a hint.
              onKeyboardViewTap(selectedKeyboardView, -1)
            }
            touchedKeyboardView = null
          }
        }
      }
      return super.onTouch(view, motionEvent)
    }
  }

  /**
   * Layout data for one answer character. Width and height are vars because the sizing pass in
   * createSolutionLayout sets them after the block is made, and letterPosition is the character's
   * index in answerTxt and lastTry.
   */
  data class SolutionBlock(
      val char: Char,
      val isFirstRow: Boolean,
      val lastTryChar: Char,
      var viewWidth: Int,
      var viewHeight: Int,
      val letterPosition: Int
  )
}
