/*
 * Builds the rows of a statistics screen from database counts and hands them to the UI as a single
 * state object. loadStatistics runs on the IO dispatcher inside viewModelScope. It first reads
 * game-wide totals, then walks the topics returned for syncString and skips those that are not
 * open. For each remaining topic it appends a title header and the rows for TYPE_NORMAL, TYPE_MC
 * or TYPE_FTD. It ends with a blank entry, the total game time and a progress percentage. The
 * finished list goes out once through a private channel that the screen reads as statisticsFlow.
 */
package com.pribevel.fragments.settings

import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.StatisticsFormatTime
import com.pribevel.dataClasses.StatisticsHeaderItem
import com.pribevel.dataClasses.StatisticsRowItem
import com.pribevel.dataClasses.StatisticsTopicHeaderItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.ETopicType
import com.pribevel.fragments.BaseViewModel
import com.pribevel.superquizmc.R
import app.data.GameManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.ListItem
import utils.Logger.logic
import app.extensions.getTopicTitle
import app.extensions.sendChannelEvent

/**
 * The view model shares its GameManager with BaseViewModel and keeps only the DAO handles it takes
 * from the database at construction, so the same DAO objects serve every later loadStatistics
 * call.
 */
class StatisticsViewModel(
    dataSyncManager: GameManager,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    /**
     * AfterInit is the only UI state, so every value a collector sees carries a complete
     * statistics list and never a partial or loading state.
     */
    sealed class UiState {
        /**
         * The list mixes topic headers, section headers and rows in the exact order they should be
         * shown; the receiver does not re-sort it.
         */
        data class AfterInit(val statistics: List<ListItem>) : UiState()
    }

    /**
     * The channel is created with default capacity and read through receiveAsFlow, so each sent
     * state is delivered to one collector only and is not replayed to a collector that starts
     * later.
     */
    private val statisticsChannel = Channel<UiState>()
    val statisticsFlow: Flow<UiState> = statisticsChannel.receiveAsFlow()

    /**
     * The four DAO handles are fetched once here and used from the IO coroutine in loadStatistics.
     */
    private val topicDao = pribevelDb.topicDao()
    /**
     * Within this class questionDao is only used for scores: the game-wide total and the per-topic
     * total for TYPE_MC topics.
     */
    private val questionDao = pribevelDb.levelDao()
    /**
     * Within this class statsDao answers the question counts (total, solved, unsolved), the medal
     * counts and the average solving times, each filtered by syncString and usually a topic id.
     */
    private val statsDao = pribevelDb.questionDao()
    /**
     * Within this class hintDao answers the hint usage counts and FTD wrong clicks, keyed by topic
     * id.
     */
    private val hintDao = pribevelDb.statisticsDao()

    /**
     * Each call launches a new coroutine and does not cancel an earlier one, so two quick calls
     * run side by side and each sends its own full list. Every nullable query result is turned
     * into zero, so an empty table gives zero rows of data rather than a crash.
     */
    fun loadStatistics() {
        viewModelScope.launch(Dispatchers.IO) {
            val statisticsList: MutableList<ListItem> = mutableListOf()

            // The game-wide figures are read before the loop because the unlock check inside the
            // loop and the progress figure at the end both depend on them.
            val topicList = topicDao.getTopicsByLocale(syncString)
            val totalQuestionsInGame = statsDao.countByLocale(syncString) ?: 0
            // Each computed figure is passed to logic with the class name as prefix; these calls
            // only log and do not change the list.
            logic("${javaClass.simpleName}-> totalQuestionsInGame: $totalQuestionsInGame")
            val gameScore = questionDao.getTotalScore(syncString) ?: 0
            logic("${javaClass.simpleName}-> gameScore: $gameScore")
            val totalSolvedQuestionsInGame = statsDao.countSolvedByLocale(syncString) ?: 0
            logic("${javaClass.simpleName}-> totalSolvedQuestionsInGame: $totalSolvedQuestionsInGame")
            // Solved count and score are added into one figure. For example, 40 solved plus a
            // score of 15 gives 55. That figure is compared with each topic's minSolvedToOpen and
            // later becomes the numerator of the progress percentage.
            val totalSolvedQuestionsInGameAndScore = totalSolvedQuestionsInGame + gameScore
            logic("${javaClass.simpleName}-> totalSolvedQuestionsInGameAndScore: $totalSolvedQuestionsInGameAndScore")

            // Topics are handled in the order getTopicsByLocale returns them, and that order
            // becomes the order of the sections on screen.
            for (stats in topicList) {

                //if this game is for start or purchased, else skip to the next
                if ((stats.isLocked && !stats.isPurchased) || (totalSolvedQuestionsInGameAndScore < stats.minSolvedToOpen && !stats.isPurchased)) {
                    // A purchased topic is never skipped. An unpurchased one is skipped if it is
                    // locked or if the combined figure is below minSolvedToOpen. For example, with
                    // minSolvedToOpen 60 and a combined figure of 55, an unpurchased topic is
                    // skipped, while the same topic marked purchased is shown even if isLocked is
                    // true.
                    continue
                }

                // The header is added only for a non-empty title. A topic with an empty title
                // still gets its rows, which then appear directly under the previous topic's rows.
                val title = stats.getTopicTitle()
                if (title.isNotEmpty()) {
                    statisticsList.add(ListItem.TopicHeaderEntry(StatisticsTopicHeaderItem(titleString = title)))
                }

                // Topic types other than the three handled here fall to the empty else branch and
                // add no rows, so such a topic shows at most its title header.
                when (stats.topicType) {
                    ETopicType.TYPE_NORMAL -> {
                        // get total, solved and unsolved questions, average solving time and hints for this topic
                        val totalQuestions =
                            statsDao.countByTopic(syncString, stats.topicId) ?: 0
                        // Within a section, a HeaderEntry introduces a group and the RowEntry
                        // items after it break that group down. Here total questions is followed
                        // by the solved and unsolved rows.
                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.total_questions,
                                    value = totalQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: totalQuestions: $totalQuestions")

                        val totalSolvedQuestions =
                            statsDao.countSolvedByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.solved,
                                    value = totalSolvedQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: totalSolvedQuestions: $totalSolvedQuestions")

                        val totalUnsolvedQuestions =
                            statsDao.countUnsolvedByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.unsolved,
                                    value = totalUnsolvedQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: totalUnsolvedQuestions: $totalUnsolvedQuestions")

                        // The average comes from getAverageSolvingTimeSolved and is cut to whole
                        // seconds by toInt, which truncates toward zero. For example, 12.9 shows
                        // as 12, and a null average shows as 0.
                        val avgSolvingTime =
                            statsDao.getAverageSolvingTimeSolved(syncString, stats.topicId) ?: 0F
                        val avgTimeSecs =
                            StatisticsFormatTime(R.string.seconds_non_format, avgSolvingTime.toInt().toString())
                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.average_time_for_solve_question,
                                    formatTime = avgTimeSecs
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: avgSolvingTime: $avgSolvingTime")

                        // Hint counts are queried by topic id alone, while the other counts here
                        // also take syncString.
                        val revealAnswerHintCount = hintDao.getRevealAnswerHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: revealAnswerHintCount: $revealAnswerHintCount")

                        val removeUnnecessaryLettersHintCount =
                            hintDao.getRemoveUnnecessaryLettersHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: removeUnnecessaryLettersHintCount: $removeUnnecessaryLettersHintCount")

                        val zoomOutHintCount = hintDao.getZoomOutHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: zoomOutHintCount: $zoomOutHintCount")

                        val revealLetterHintCount = hintDao.getRevealLetterHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: revealLetterHintCount: $revealLetterHintCount")

                        val tapHintCount = hintDao.getTapHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: tapHintCount: $tapHintCount")

                        // The total header is always added, even when it is zero, while each
                        // breakdown row below appears only for a positive count. The rows follow
                        // the order reveal answer, zoom out, remove letters, reveal letter, tap,
                        // not the order of this sum. For example, counts of 2, 0, 1, 0, 0 give a
                        // total of 3 followed by a reveal answer row of 2 and a remove letters row
                        // of 1.
                        val totalHintsCount = revealAnswerHintCount + removeUnnecessaryLettersHintCount + zoomOutHintCount + revealLetterHintCount + tapHintCount
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_NORMAL: totalHintsCount: $totalHintsCount")

                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.total_hints,
                                    value = totalHintsCount.toString()
                                )
                            )
                        )
                        // A hint type the player never used produces no row, so the number of rows
                        // under the total varies from zero to five.
                        if (revealAnswerHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.reveal_answer_hint,
                                        value = revealAnswerHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (zoomOutHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.image_zoom_out_hint,
                                        value = zoomOutHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (removeUnnecessaryLettersHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.remove_unnecessary_letters_hint,
                                        value = removeUnnecessaryLettersHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (revealLetterHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.reveal_one_letter_hint,
                                        value = revealLetterHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (tapHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.tap_hint,
                                        value = tapHintCount.toString()
                                    )
                                )
                            )
                        }
                    }
                    // A TYPE_MC topic shows the player's score and a maximum score, then a timing
                    // header and a hint group.
                    ETopicType.TYPE_MC -> {
                        val topicScore = questionDao.getTotalScoreByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.your_score,
                                    value = topicScore.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: topicScore: $topicScore")

                        // The maximum score is the topic's question count from countByTopic, so it
                        // assumes one point per question. A topic with 20 questions shows 20 as
                        // its maximum.
                        val maxScore = statsDao.countByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.maximum_score,
                                    value = maxScore.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: maxScore: $maxScore")

                        // This branch uses getAverageSolvingTime, not the Solved variant that the
                        // other two branches use. The value is truncated to whole seconds in the
                        // same way.
                        val avgSolvingTime = statsDao.getAverageSolvingTime(syncString, stats.topicId) ?: 0F
                        val avgTimeSecs =
                            StatisticsFormatTime(R.string.seconds_non_format, avgSolvingTime.toInt().toString())

                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.average_time_for_solve_question,
                                    formatTime = avgTimeSecs
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: avgSolvingTime: $avgSolvingTime")

                        val removeOneAnswerHintCount =
                            hintDao.getRemoveOneAnswerHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: removeOneAnswerHintCount: $removeOneAnswerHintCount")

                        val zoomOutHintCount = hintDao.getZoomOutHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: zoomOutHintCount: $zoomOutHintCount")

                        // Only two hint kinds are counted for this topic type. The total header is
                        // always shown, and each of the two rows only when its count is above
                        // zero.
                        val totalHintsCount = removeOneAnswerHintCount + zoomOutHintCount
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_MC: totalHintsCount: $totalHintsCount")

                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.total_hints,
                                    value = totalHintsCount.toString()
                                )
                            )
                        )
                        if (removeOneAnswerHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.remove_one_answer_hint,
                                        value = removeOneAnswerHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (zoomOutHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.image_zoom_out_hint,
                                        value = zoomOutHintCount.toString()
                                    )
                                )
                            )
                        }
                    }
                    // A TYPE_FTD topic gets question counts, a medal group, wrong touches, average
                    // time and a two-kind hint group, in that order.
                    ETopicType.TYPE_FTD -> {
                        // get questions, medals, wrong touches, average solving time and hints for this topic
                        val totalQuestions =
                            statsDao.countByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.total_questions,
                                    value = totalQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: totalQuestions: $totalQuestions")

                        val totalSolvedQuestions =
                            statsDao.countSolvedByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.solved,
                                    value = totalSolvedQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: totalSolvedQuestions: $totalSolvedQuestions")

                        val totalUnsolvedQuestions =
                            statsDao.countUnsolvedByTopic(syncString, stats.topicId) ?: 0
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.unsolved,
                                    value = totalUnsolvedQuestions.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: totalUnsolvedQuestions: $totalUnsolvedQuestions")

                        // The three medal counts come from three separate statsDao queries.
                        // Nothing here checks that they add up to the solved count.
                        val goldMedalsCount = statsDao.countQuickSolved(syncString, stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: goldMedalsCount: $goldMedalsCount")

                        val silverMedalsCount =
                            statsDao.countSolvedWithConflictingTimes(syncString, stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: silverMedalsCount: $silverMedalsCount")

                        val bronzeMedalsCount =
                            statsDao.countSlowSolved(syncString, stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: bronzeMedalsCount: $bronzeMedalsCount")

                        // Unlike hint rows, all three medal rows are added even when a count is
                        // zero. For example, gold 3, silver 1 and bronze 0 show a header of 4 and
                        // rows 3, 1 and 0.
                        val totalMedalsCount = goldMedalsCount + silverMedalsCount + bronzeMedalsCount
                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.medals,
                                    value = totalMedalsCount.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: totalMedalsCount: $totalMedalsCount")
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.gold_medals,
                                    value = goldMedalsCount.toString()
                                )
                            )
                        )
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.silver_medals,
                                    value = silverMedalsCount.toString()
                                )
                            )
                        )
                        statisticsList.add(
                            ListItem.RowEntry(
                                StatisticsRowItem(
                                    titleRes = R.string.bronze_medals,
                                    value = bronzeMedalsCount.toString()
                                )
                            )
                        )

                        // Wrong touches come from the hint query object and take only the topic
                        // id, not syncString.
                        val wrongTouches = hintDao.getFtdWrongClicks(stats.topicId) ?: 0
                        // Wrong touches form a header entry with no rows under it.
                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.wrong_touches,
                                    value = wrongTouches.toString()
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: strikes: $wrongTouches")

                        // This is the same solved-only average as the TYPE_NORMAL branch,
                        // truncated to whole seconds.
                        val avgSolvingTime =
                            statsDao.getAverageSolvingTimeSolved(syncString, stats.topicId) ?: 0F
                        val avgTimeFormat =
                            StatisticsFormatTime(R.string.seconds_non_format, avgSolvingTime.toInt().toString())

                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.average_time_for_solve_question,
                                    formatTime = avgTimeFormat
                                )
                            )
                        )
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: avgSolvingTime: $avgSolvingTime")

                        val revealAnswerHintCount = hintDao.getRevealAnswerHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: revealAnswerHintCount: $revealAnswerHintCount")

                        val revealOneDifferenceHintCount =
                            hintDao.getRevealOneDifferenceHintCount(stats.topicId) ?: 0
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: revealOneDifferenceCount: $revealOneDifferenceHintCount")

                        // The total header is always added, and each of the two breakdown rows
                        // only when its count is positive.
                        val totalHintsCount = revealAnswerHintCount + revealOneDifferenceHintCount
                        logic("${javaClass.simpleName}-> ETopicType.TYPE_FTD: totalHintsCount: $totalHintsCount")

                        statisticsList.add(
                            ListItem.HeaderEntry(
                                StatisticsHeaderItem(
                                    titleRes = R.string.total_hints,
                                    value = totalHintsCount.toString()
                                )
                            )
                        )
                        if (revealAnswerHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.reveal_answer_hint,
                                        value = revealAnswerHintCount.toString()
                                    )
                                )
                            )
                        }
                        if (revealOneDifferenceHintCount > 0) {
                            statisticsList.add(
                                ListItem.RowEntry(
                                    StatisticsRowItem(
                                        titleRes = R.string.reveal_one_difference_hint,
                                        value = revealOneDifferenceHintCount.toString()
                                    )
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }

            // adding an empty item
            statisticsList.add(
                ListItem.HeaderEntry(
                    StatisticsHeaderItem()
                )
            )

            // gameTime------
            val totalSeconds = dataSyncManager.getGameTime()
            // The game time is treated as seconds, and secondsInHour is 3600.
            val secondsInHour = (60 * 60).toLong()
            // The remainder after whole hours is turned into whole minutes, and leftover seconds
            // are dropped. For example, 5430 seconds gives 5430 % 3600 = 1830, and 1830 / 60 = 30
            // minutes.
            var minutes = totalSeconds % secondsInHour
            minutes /= 60
            // Whole hours come from integer division, so 5430 seconds gives 1 hour.
            var hours = totalSeconds / secondsInHour

            // With no full hour, only minutes are shown, so a game under one minute shows 0
            // minutes. With whole hours and no minutes, only hours are shown, for example 7200
            // seconds gives 2 hours. Otherwise both parts are passed, for example 5430 seconds
            // gives 1 hour and 30 minutes.
            val gameTime = if (hours == 0L) StatisticsFormatTime(R.string.minutes_non_format, minutes.toString())
            else if (minutes == 0L) StatisticsFormatTime(R.string.hours_non_format, hours.toString())
            else StatisticsFormatTime(R.string.hours_non_format, hours.toString(), R.string.minutes_non_format, minutes)


            // Game time and progress are added after the blank entry, so they always close the
            // list whatever topics were shown above.
            val gameTimeItem = StatisticsHeaderItem(R.string.game_time, formatTime = gameTime)
            statisticsList.add(ListItem.HeaderEntry(gameTimeItem))
            logic("${javaClass.simpleName}-> gameTime: $gameTime")

            // progress (percent) -------
            val completePercent: Int = if (totalQuestionsInGame == 0) 0
            else totalSolvedQuestionsInGameAndScore * 100 / totalQuestionsInGame
            // When the game has no questions the percentage is fixed at 0, which avoids dividing
            // by zero. Otherwise integer division truncates, so a combined figure of 55 over 200
            // questions gives 5500 / 200 = 27, shown as "27%".
            val progressItem = StatisticsHeaderItem(R.string.game_progress, completePercent.toString() + "%")
            statisticsList.add(ListItem.HeaderEntry(progressItem))
            logic("${javaClass.simpleName}-> completePercent: $completePercent")

            // The state is sent only after the whole list is built, so the collector receives one
            // finished list per call and never sees it growing.
            sendChannelEvent(
                statisticsChannel,
                UiState.AfterInit(statistics = statisticsList)
            )
        }
    }
}
