/*
 * Pairs a locked level and its number with the score required to unlock it.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelMcLockItem(val levelModel: LevelModel, val levelNum: Int, val scoreToUnlock: Int)
