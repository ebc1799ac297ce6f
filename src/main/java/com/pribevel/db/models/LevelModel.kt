/*
 * Tracks one level's progress in a topic and decides when it opens. Levels 1 and 2 and purchased
 * levels are always open, while any other level needs a count or a score of 80 percent of its
 * remaining questions. The Now variants are true only when that threshold is first reached.
 * resetData clears progress but keeps purchase and level data.
 */
package com.pribevel.db.models

data class LevelModel(
    val levelLocale: String = "",
    val topicId: Int,
    var levelNum: Int,
    var tryCount: Int = 0,
    var score: Int = 0,
    var lastTimeTried: Long = 0,
    var isPurchased: Boolean = false,
    var isStarted: Boolean = false,
    var isUnlocked: Boolean = false,
    var isFinished: Boolean = false,
    var questionsUntilLevel: Int,
    var totalNumberOfQuestions: Int
) {

    companion object {

        private const val OPEN_LEVEL_COMPLETION_PERCENT = 80
        private const val OPEN_MC_LEVEL_COMPLETION_PERCENT = 80
    }


    fun getNumOfQuestionsToUnlock(questionsAnswered: Int): Int {
        return if ((levelNum == 1 || levelNum == 2)) {
            0
        } else {
            val questionsLeft = questionsUntilLevel - questionsAnswered
            // Integer division truncates, so 25 questions left needs 80*25/100 = 20. If
            // questionsAnswered exceeds questionsUntilLevel, the result is negative and any count
            // meets it.
            OPEN_LEVEL_COMPLETION_PERCENT * questionsLeft / 100
        }
    }


    fun getScoreToUnlock(questionsAnswered: Int): Int {
        // level one and two unlocked by default
        return when (levelNum) {
            1, 2 -> 0
            else -> {
                val questionsLeft = questionsUntilLevel - questionsAnswered
                OPEN_MC_LEVEL_COMPLETION_PERCENT * questionsLeft / 100
            }
        }
    }

    val isTriedLevel: Boolean get() {
        return tryCount > 0
    }

    fun resetData() {
        score = 0
        tryCount = 0
        lastTimeTried = 0
        isFinished = false
        isStarted = false
        isUnlocked = false
    }

    fun isLevelUnlocked(count: Int, questionsAnswered: Int): Boolean {
        return when {
            levelNum == 1 || levelNum == 2 || isPurchased -> true
            else -> count >= getNumOfQuestionsToUnlock(questionsAnswered)
        }

    }

    fun isLevelUnlockedNow(count: Int, questionsAnswered: Int): Boolean {

        return when {
            levelNum == 1 || levelNum == 2 || isUnlocked || isPurchased -> false
            else -> count == getNumOfQuestionsToUnlock(questionsAnswered)
        }
    }

    fun isLevelMcUnlocked(score: Int, questionsAnswered: Int): Boolean {
        return when {
            levelNum == 1 || levelNum == 2 || isPurchased -> true
            else -> score >= getScoreToUnlock(questionsAnswered)
        }

    }

    fun isLevelMcUnlockedNow(score: Int, previousScore: Int, questionsAnswered: Int): Boolean {
        return when {
            levelNum == 1 || levelNum == 2 || isPurchased || isUnlocked -> false
            else -> {
                val sumToUnlock = getScoreToUnlock(questionsAnswered)
                val previousScoreAddedNow = previousScore + 1
                // This is true only when the latest score step reaches the threshold. With a
                // threshold of 20, previousScore 19 and score 20, the check is 20 <= 20 <= 20. A
                // later step from 20 to 21 fails.
                previousScoreAddedNow <= sumToUnlock && sumToUnlock <= score
            }
        }
    }

    /**
     * The float division comes before multiplying by score, so 7 of 9 gives 77.7, which is
     * truncated to 77.
     */
    fun getScoreAsPercent() = (100f / totalNumberOfQuestions * score).toInt()
}
