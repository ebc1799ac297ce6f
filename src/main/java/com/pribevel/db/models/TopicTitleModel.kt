/*
 * Plain data holder pairing a code with a name, both defaulting to empty.
 */
package com.pribevel.db.models

data class TopicTitleModel(
    val code: String = "",
    val name: String = ""
)
