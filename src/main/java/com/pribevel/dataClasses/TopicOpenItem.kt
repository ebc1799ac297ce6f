/*
 * Bundles a TopicModel with its solved and total question counts and an image URL.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.TopicModel

data class TopicOpenItem(
    val topicModel: TopicModel,
    val totalSolvedQuestions: Int,
    val totalQuestions: Int,
    val imageUrl: String
)
