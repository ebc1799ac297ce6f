/*
 * Pairs an answer's text with a changeable state that starts at IDLE.
 */
package com.pribevel.dataClasses

import adapters.McAnswerStateHolder

data class McAnswerItem(
    val text: String,
    var state: McAnswerStateHolder.AnswerState = McAnswerStateHolder.AnswerState.IDLE
)
