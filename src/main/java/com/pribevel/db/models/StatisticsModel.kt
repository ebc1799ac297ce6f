/*
 * Counts hint uses and wrong clicks for the one topic given by topicId.
 */
package com.pribevel.db.models

data class StatisticsModel(
    val topicId: Int,
    var revealOneDifferenceHintCount: Int = 0,
    var revealLetterHintCount: Int = 0,
    var revealAnswerHintCount: Int = 0,
    var removeOneAnswerHintCount: Int = 0,
    var removeUnnecessaryLetterHintCount: Int = 0,
    var zoomOutHintCount: Int = 0,
    var tapHintCount: Int = 0,
    var ftdWrongClicks: Int = 0
) {
    /**
     * Zeroes every counter but keeps topicId, so the same object stays tied to its topic after a
     * reset.
     */
    fun resetData() {
        revealOneDifferenceHintCount = 0
        revealLetterHintCount = 0
        revealAnswerHintCount = 0
        removeOneAnswerHintCount = 0
        removeUnnecessaryLetterHintCount = 0
        zoomOutHintCount = 0
        tapHintCount = 0
        ftdWrongClicks = 0
    }
}
