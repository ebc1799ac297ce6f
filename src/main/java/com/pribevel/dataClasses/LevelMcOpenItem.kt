/*
 * Holds an open level and its number; isLoading is mutable and starts false.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.LevelModel

data class LevelMcOpenItem(val levelModel: LevelModel, val levelNum: Int, var isLoading: Boolean = false)
