/*
 * Holds one game entry with its package name, a 500 default reward and localized titles.
 */
package com.pribevel.db.models

data class GameModel(
    val id: String,
    val packageName: String,
    val image: String = "",
    val rewardAmount: Int = 500,
    val titles: List<GameTitleModel> = listOf(),
    val available: Boolean = true,
    var isRewarded: Boolean = false,
    val isSupported: Boolean = false
)
