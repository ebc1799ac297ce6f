/*
 * Holds a locked level, its number and the questions still needed to unlock it.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelLockItem(val levelModel: LevelModel, val levelNum: Int, val questionsLeftToSolveToUnlock: Int)
