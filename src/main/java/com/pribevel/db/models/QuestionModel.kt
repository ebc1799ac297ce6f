/*
 * Holds one quiz question's content together with the player's progress on it, and derives display
 * values such as zoom scale and medal from both. Content is refreshed from an FSQuestion through
 * updateData, which picks extra fields by a reason code, while resetData clears progress such as
 * lastTry, the random letters, hint flags, found points, tap points and time. initLastTry and
 * initRandomLetters both read answerTxt, and initRandomLetters also reads language, so those must
 * be set first. shuffleMcAnswers fills currentMcAnswers and currentCorrectAnswerIndex, leaving
 * mcAnswers and correctAnswerIndex in their stored order.
 */
package com.pribevel.db.models

import android.content.Context

import com.pribevel.database.ZoomProps
import com.pribevel.enums.EKeyboardSpecialChar
import com.pribevel.enums.EQuestionFtdBadge
import com.pribevel.enums.EQuestionImageType
import com.pribevel.superquizmc.R

import java.util.Collections
import java.util.Random

import com.pribevel.model.FSQuestion

/**
 * zoomPoint has no default, so every construction must supply it.
 */
data class QuestionModel(
    val questionLocale: String = "",
    val questionId: Int = 0,
    var levelNum: Int = 999,
    var topicId: Int = 0,
    var folder: String = "",
    var language: Int = LANGUAGE_LOCALE,
    var originalRandomLetters: String = "",
    var editedRandomLetters: String = "",
    var lastTry: String = "",
    var isZoomOutHintUsed: Boolean = false,
    var isRemoveUnnecessaryLettersHintUsed: Boolean = false,
    var answerTxt: String = "",
    var questionTxt: String = "",
    var image: String = "",
    var status: Int = STATUS_CLEAN,
    var solvingTime: Long = 0,
    var copyRightsTxt: String = "",
    var copyRightsLink: String = "",
    var mcAnswers: List<String> = listOf(),
    var correctAnswerIndex: Int = 0,
    var answersCount: Int = 4,
    var imageType: Int = IMAGE_TYPE_NORMAL,
    var category: String = "",
    var zoomPoint: PointModel,
    var ftdPoints: List<PointModel> = listOf(),
    var tapPoints: ArrayList<PointModel> = arrayListOf()
) {

    companion object {
        /**
         * GOLD is tested first and both tests use <=, so a time equal to the gold limit still
         * earns gold, and any time above the silver limit earns bronze.
         */
        fun getMedalResForTime(solvingTime: Long): Int {
            return when {
                solvingTime <= EQuestionFtdBadge.GOLD.maxSolvingTime -> EQuestionFtdBadge.GOLD.imageRes
                solvingTime <= EQuestionFtdBadge.SILVER.maxSolvingTime -> EQuestionFtdBadge.SILVER.imageRes
                else -> EQuestionFtdBadge.BRONZE.imageRes
            }
        }

        /**
         * Values for status; zoomScale and isQuestionSolved test only STATUS_SOLVED, and resetData
         * writes STATUS_CLEAN.
         */
        const val STATUS_CLEAN = 1
        const val STATUS_SOLVED = 2
        const val STATUS_TRIED = 3

        const val LANGUAGE_LOCALE = 1
        const val LANGUAGE_ENGLISH = 2

        /**
         * The hint scale multiplies the base scale in zoomScale, so using the zoom-out hint shows
         * 70% of the normal zoom.
         */
        const val ZOOM_SCALE_NORMAL = 1.0f
        const val ZOOM_SCALE_HINT = 0.7f

        const val IMAGE_TYPE_NORMAL = 1
        const val IMAGE_TYPE_ZOOM = 2
        const val IMAGE_TYPE_EMOJI = 3
        const val IMAGE_TYPE_SCRATCH = 4
        const val IMAGE_TYPE_MASK = 5

    }

    /**
     * Declared in the body, so it is outside the data class equals, hashCode and copy;
     * shuffleMcAnswers sets it as an index into currentMcAnswers.
     */
    var currentCorrectAnswerIndex: Int = 0

    var currentMcAnswers: ArrayList<String> = arrayListOf()

    fun addTime(secondsToAdd: Long) {
        solvingTime += secondsToAdd
    }

    /**
     * Reads the stored, unshuffled list, so with the default empty mcAnswers this throws
     * IndexOutOfBoundsException.
     */
    fun getCorrectAnswerTxt(): String {
        return mcAnswers[correctAnswerIndex]
    }

    /**
     * Maps the raw imageType; any value other than 1 to 4, IMAGE_TYPE_MASK included, yields
     * TYPE_NORMAL, and 4 yields TYPE_TAP.
     */
    val questionImageType: EQuestionImageType get() {
        return when (imageType) {
            1 -> EQuestionImageType.TYPE_NORMAL
            2 -> EQuestionImageType.TYPE_ZOOM
            3 -> EQuestionImageType.TYPE_EMOJI
            4 -> EQuestionImageType.TYPE_TAP
            else -> EQuestionImageType.TYPE_NORMAL
        }
    }

    /**
     * Returns 0 when ftdPoints is empty.
     */
    val solvedFtdPointsCount: Int get() {
        var count = 0
        for (ftdPoint in ftdPoints) {
            if (ftdPoint.isFound) {
                count++
            }
        }
        return count
    }

    /**
     * Solved wins over the hint. For example, an imageSize of 2400 gives 1200/2400 = 0.5, which
     * becomes 0.35 with the hint, and 1.0 once solved.
     */
    val zoomScale: Float get() {
        return when {
            status == STATUS_SOLVED -> {
                ZOOM_SCALE_NORMAL
            }
            isZoomOutHintUsed -> {
                ZOOM_SCALE_HINT * (1200.0f / zoomPoint.imageSize)
            }
            else -> {
                1200.0f / zoomPoint.imageSize
            }
        }
    }

    /**
     * Replaces the list outright, so every point starts with PointModel's own isFound value;
     * updateFtdPoints is the variant that carries found states over.
     */
    fun initFtdPoints(fsFtdPoints: List<String>) {
        val points = mutableListOf<PointModel>()
        fsFtdPoints.forEach { points.add(PointModel(it)) }
        ftdPoints = points
    }

    /**
     * Separators stay in place and every other character becomes '#', so lastTry always has the
     * same length as answerTxt.
     */
    fun initLastTry() {
        lastTry = ""
        val lastTryStringBuilder = StringBuilder(answerTxt)
        for (i in 0 until lastTryStringBuilder.length) {
            if (!EKeyboardSpecialChar.isCharWordsSeparator(lastTryStringBuilder[i])) {
                lastTryStringBuilder.setCharAt(i, '#')
            }
        }
        lastTry = lastTryStringBuilder.toString()
    }

    /**
     * The answer's letters come first and filler letters pad the list up to a target size. For
     * example, 7 letters gives a target of 12, so 5 fillers are added. Each filler is the first
     * character of a random array entry. When language is neither LANGUAGE_LOCALE nor
     * LANGUAGE_ENGLISH, no fillers are added. In challenge mode the answer letters stay in order
     * at the front.
     */
    fun initRandomLetters(context: Context, localLettersArrayRes: Int, isChallengeMode: Boolean) {
        originalRandomLetters = ""
        editedRandomLetters = ""
        val list = arrayListOf<Char>()
        // 1- Add real letters
        for (i in answerTxt.indices) {
            if (!EKeyboardSpecialChar.isCharWordsSeparator(answerTxt[i])) {
                list.add(answerTxt[i])
            }
        }
        // 2- Add random letters
        val letsCount = getLettersCountWithoutSeparators()
        // The count cannot be negative, so the else branch covers only 17 or more letters.
        val randomLettersCount = when {
            letsCount in 0..5 -> 8
            letsCount in 6..9 -> 12
            letsCount in 10..12 -> 14
            letsCount in 13..16 -> 16
            else -> 18
        }
        val availableRandomLetters = context.resources.getStringArray(localLettersArrayRes)
        val englishRandomLetters = context.resources.getStringArray(R.array.english_letters_array)
        val random = Random()
        // Runs target minus letter count times; with 20 letters the range 20 until 18 is empty, so
        // nothing is added.
        for (i in letsCount until (randomLettersCount)) {
            if (language == LANGUAGE_LOCALE) {
                list.add(availableRandomLetters[random.nextInt(availableRandomLetters.size)][0])
            } else if (language == LANGUAGE_ENGLISH) {
                list.add(englishRandomLetters[random.nextInt(englishRandomLetters.size)][0])
            }
        }
        // 3- Shuffle, except in challenge mode
        if (!isChallengeMode) {
            Collections.shuffle(list)
        }
        // 4- Convert to String
        originalRandomLetters = list.joinToString("")
        editedRandomLetters = originalRandomLetters
    }

    /**
     * Returns true for an empty list.
     */
    val isFoundAllFtdPoints: Boolean get() {
        for (ftdPoint in ftdPoints) {
            if (!ftdPoint.isFound) {
                return false
            }
        }
        return true
    }

    val isQuestionSolved: Boolean get() {
        return status == STATUS_SOLVED
    }

    /**
     * True once any character of editedRandomLetters is '#'.
     */
    val isRandomLetterSelected: Boolean get() {
        return editedRandomLetters.contains("#")
    }

    /**
     * Points are matched by comparing x to scale, y to offsetX and imageSize to offsetY. Only
     * isEnabled is copied, points with no match keep their state, and when several entries match
     * the last one wins.
     */
    fun migrateFtdPointsFromRealm(realmZoomProps: List<ZoomProps>) {
        for (kbPoint in ftdPoints) {
            for (realmPoint in realmZoomProps) {
                if (kbPoint.x == realmPoint.scale && kbPoint.y == realmPoint.offsetX && kbPoint.imageSize == realmPoint.offsetY) {
                    kbPoint.isFound = realmPoint.isEnabled
                }
            }
        }
    }

    /**
     * Appends to the existing tapPoints without clearing them, building each point from scale and
     * offsetX.
     */
    fun migrateTapPointsFromRealm(realmTapProps: List<ZoomProps>) {
        val tmp = arrayListOf<PointModel>()
        for (p in realmTapProps) {
            tmp.add(PointModel(p.scale, p.offsetX))
        }
        tapPoints.addAll(tmp)
    }

    /**
     * Clears progress only. Answers, the zoom point and content fields stay, and keepStatus = true
     * keeps a solved status.
     */
    fun resetData(keepStatus: Boolean) {
        lastTry = ""
        originalRandomLetters = ""
        editedRandomLetters = ""
        isRemoveUnnecessaryLettersHintUsed = false
        isZoomOutHintUsed = false
        solvingTime = 0
        resetTimeSolved()
        resetFtdPoints()
        resetTapPoints()
        if (!keepStatus) {
            status = STATUS_CLEAN
        }
    }

    fun resetFtdPoints() {
        for (point in ftdPoints) {
            point.isFound = false
        }
    }

    /**
     * The parameter shadows the mcAnswers property. For example, ["A","B","C","D"] with index 2
     * removes "C", shuffles the other three and reinserts "C" at a random slot from 0 to 3. An
     * empty list or an index out of range throws.
     */
    fun shuffleMcAnswers(mcAnswers: List<String>) {
        currentMcAnswers.clear()
        currentMcAnswers.addAll(mcAnswers)
        // Keep track on correct answer
        val correctAnswerTxt = currentMcAnswers[correctAnswerIndex]
        // Remove and shuffle the other items
        currentMcAnswers.removeAt(correctAnswerIndex)
        Collections.shuffle(currentMcAnswers)
        // Add the correct answer randomly and update their position
        currentCorrectAnswerIndex = Random().nextInt(currentMcAnswers.size + 1)
        currentMcAnswers.add(currentCorrectAnswerIndex, correctAnswerTxt)
    }

    /**
     * The common fields are always overwritten. Reason 1 updates the answer and language, reason 2
     * the multiple-choice data, and reason 3 the find points; any other value updates only the
     * common fields.
     */
    fun updateData(fsQuestion: FSQuestion, updateReason: Int, folder: String) {
        topicId = fsQuestion.topicId
        levelNum = fsQuestion.levelNum
        zoomPoint = PointModel(fsQuestion.zoomProps)
        image = fsQuestion.image
        this.folder = folder
        questionTxt = fsQuestion.questionTxt
        imageType = fsQuestion.imageType
        category = fsQuestion.category
        copyRightsTxt = fsQuestion.copyRightsTxt
        copyRightsLink = fsQuestion.copyRightsLink
        // Update by reason
        when (updateReason) {
            1 -> {
                // Progress is reset, keeping status, only when the answer or language actually
                // changed, so an unchanged question keeps its letters and lastTry.
                if (answerTxt != fsQuestion.answerTxt || language != fsQuestion.language) {
                    language = fsQuestion.language
                    answerTxt = fsQuestion.answerTxt
                    resetData(true)
                }

            }
            2 -> {
                correctAnswerIndex = fsQuestion.correctAnswerIndex
                answersCount = fsQuestion.answersCount
                mcAnswers = fsQuestion.answers
            }
            3 -> {
                updateFtdPoints(fsQuestion.pointsPropsList)
            }
        }
    }

    /**
     * A new point takes the found state of a local point with exactly equal x, y and imageSize;
     * new points with no match keep PointModel's default.
     */
    private fun updateFtdPoints(pointsList: List<String>) {
        val points = mutableListOf<PointModel>()
        pointsList.forEach { points.add(PointModel(it)) }
        // Carry over the found state of matching existing points
        for (ftdNewPoint in points) {
            for (ftdLocalPoint in ftdPoints) {
                if (ftdNewPoint.x == ftdLocalPoint.x && ftdNewPoint.y == ftdLocalPoint.y && ftdNewPoint.imageSize == ftdLocalPoint.imageSize) {
                    ftdNewPoint.isFound = ftdLocalPoint.isFound
                }
            }
        }
        ftdPoints = points
    }

    /**
     * Uses the same separator test as initLastTry and initRandomLetters, so the count equals the
     * number of answer letters placed in the letter list.
     */
    private fun getLettersCountWithoutSeparators(): Int {
        var length = 0
        for (i in answerTxt.indices) {
            if (!EKeyboardSpecialChar.isCharWordsSeparator(answerTxt[i])) {
                length++
            }
        }
        return length
    }

    private fun resetTapPoints() {
        tapPoints.clear()
    }

    private fun resetTimeSolved() {
        solvingTime = 0
    }
}
