/*
 * Abstract base for the level screens' view models, which takes four DAOs from the database once
 * at construction and exposes the level and progress DAOs and the current topic to subclasses. The
 * topic values are read from the screen's saved state on each access.
 */
package com.pribevel.fragments.levels

import androidx.lifecycle.SavedStateHandle

import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel

import app.levels.db.HintDao
import app.levels.db.LevelDao
import app.levels.db.ProgressDao
import app.levels.db.TopicDao
import app.data.GameManager

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

abstract class LevelsBaseViewModel(
    dataSyncManager: GameManager,
    private val savedStateHandle: SavedStateHandle,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    private val eventFlow = Channel<Any>()
    private val eventFlow2 = eventFlow.receiveAsFlow()

    private val topicDao: TopicDao = pribevelDb.topicDao()
    private val progressesDao: ProgressDao = pribevelDb.questionDao()
    private val hintDao: HintDao = pribevelDb.statisticsDao()
    private val levelsDao: LevelDao = pribevelDb.levelDao()

    protected val levelDao get() = levelsDao

    /**
     * Not cached: the saved state is read on every access, and a missing "questionArgs" entry
     * gives a default QuestionArgs, so topicId, topicTitle and topicType never see null.
     */
    protected val questionArgs: QuestionArgs get() =
        savedStateHandle.get<QuestionArgs>("questionArgs") ?: QuestionArgs()

    protected val progressDao get() = progressesDao

    protected val topicId: Int get() = questionArgs.topicId

    protected val topicTitle: String get() = questionArgs.topicTitle

    protected val topicType: ETopicType get() = questionArgs.topicType
}
