/*
 * Holds an open level with its number and its solved-question progress.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelOpenItem(val levelModel: LevelModel, val levelNum: Int, val totalSolvedQuestions: Int, val totalQuestions: Int)
{
    /**
     * Float division scaled to percent, so 3 of 4 gives 75.0; zero totalQuestions yields NaN or
     * Infinity, not an exception.
     */
    fun getCompletionPercent(): Float = (totalSolvedQuestions.toFloat() / totalQuestions.toFloat()) * 100
    /**
     * Exact equality, so the level counts as complete only when the counts match.
     */
    fun isLevelCompleted(): Boolean = totalQuestions == totalSolvedQuestions
}
