/*
 * Bundles a TopicModel with its lock flag, the questionsToOpen and total question counts, price
 * text and image URL.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.TopicModel

data class TopicLockItem(
    val topicModel: TopicModel,
    val questionsToOpen: Int,
    val priceToUnlock: String,
    val totalQuestions: Int,
    val isLocked: Boolean,
    val imageUrl: String
)
