/*
 * Pairs a stored question model with the URL of its image.
 */
package com.pribevel.dataClasses

import com.pribevel.db.models.QuestionModel

data class QuestionItem(val question: QuestionModel, val imageUrl: String)
