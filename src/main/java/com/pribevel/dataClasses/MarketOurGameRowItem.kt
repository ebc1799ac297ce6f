/*
 * Market row for a GameModel with a title, an image URL and a mutable isDownloaded flag.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.GameModel

data class MarketOurGameRowItem(val gameModel: GameModel, val title: String, val imageUrl: String, var isDownloaded: Boolean)
