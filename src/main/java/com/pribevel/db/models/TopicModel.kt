/*
 * Describes one topic: its identity, folder and thumbnail, a numeric type code, purchase, lock and
 * progress flags, and its localized titles.
 */
package com.pribevel.db.models

import com.pribevel.enums.ETopicType
import com.pribevel.model.FSTopicTitle

data class TopicModel(
    val topicLocale: String = "",
    val topicId: Int,
    var title: String = "",
    var folder: String = "",
    var imageThumbnail: String = "",
    var type: Int = TYPE_NORMAL,
    var minSolvedToOpen: Int = 0,
    var isPurchased: Boolean = false,
    var isLocked: Boolean = false,
    var isStarted: Boolean = false,
    var isUnlocked: Boolean = false,
    var isFinished: Boolean = false,
    var totalQuestionsInTopic: Int = 0,
    var topicTitles: List<TopicTitleModel> = emptyList(),
) {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_MC = 2
        const val TYPE_FTD = 3
    }

    /**
     * Maps the stored type code to ETopicType, and any code other than 2 or 3 falls back to
     * TYPE_NORMAL.
     */
    val topicType: ETopicType
        get() = when (type) {
            TYPE_MC -> ETopicType.TYPE_MC
            TYPE_FTD -> ETopicType.TYPE_FTD
            else -> ETopicType.TYPE_NORMAL
        }

    /**
     * Replaces topicTitles with a new list holding one TopicTitleModel per FSTopicTitle, copying
     * its code and name in input order, and an empty input leaves an empty list.
     */
    fun initTopicTitles(fsTopicTitles: List<FSTopicTitle>) {
        val list: MutableList<TopicTitleModel> = ArrayList()
        for (fsTopicTitle: FSTopicTitle in fsTopicTitles) {
            val code: String = fsTopicTitle.code
            val name: String = fsTopicTitle.name
            list.add(TopicTitleModel(code, name))
        }

        topicTitles = list
    }

    /**
     * Clears only the progress flags, while purchase, lock state and the descriptive fields stay
     * as they are.
     */
    fun resetData() {
        isStarted = false
        isUnlocked = false
        isFinished = false
    }
}
