/*
 * Builds the rows of the settings screen and runs the screen's actions: toggling sound, resetting
 * game progress and reporting the current database key. loadSettings and resetGame do their work
 * on the IO dispatcher inside viewModelScope. They report results to the UI only by sending
 * SettingsViewState events into one channel, which the screen reads through uiState. Reset reads
 * and writes questions, levels, topics and statistics through the DAOs taken from the database at
 * construction. analyticsEventsManager must be assigned before resetGame runs.
 */
package com.pribevel.fragments.settings

import androidx.lifecycle.viewModelScope
import app.data.AnalyticsLogger
import app.data.GameManager
import app.extensions.sendChannelEvent
import com.pribevel.dataClasses.SettingsRowItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.EDbTypeCategory
import com.pribevel.enums.ESettingsRowType
import com.pribevel.fragments.BaseViewModel
import com.pribevel.superquizmc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.ListItem
import app.util.DbTypeManager
import utils.Logger

class SettingsViewModel(
    dataSyncManager: GameManager,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    /**
     * States pushed to the UI: a finished row list with the flags base URL, or a loading flag that
     * is raised and lowered around a reset.
     */
    sealed class SettingsViewState {
        class SettingsInitComplete(val settings: List<ListItem>, val flagsImagesUrl : String) : SettingsViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SettingsInitComplete) return false

                if (settings != other.settings) return false
                if (flagsImagesUrl != other.flagsImagesUrl) return false

                return true
            }

            override fun hashCode(): Int {
                // Standard 31-multiplier combination, e.g. a settings hash of 2 and a URL hash of
                // 5 give 31*2+5 = 67.
                var result = settings.hashCode()
                result = 31 * result + flagsImagesUrl.hashCode()
                return result
            }

            override fun toString(): String {
                return "InitComplete(settings=$settings, flagsImagesUrl=$flagsImagesUrl)"
            }
        }

        class SettingsLoading(val isLoading: Boolean) : SettingsViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SettingsLoading) return false

                if (isLoading != other.isLoading) return false

                return true
            }

            override fun hashCode(): Int {
                // Consistent with equals, which compares only isLoading.
                return if (isLoading) 1 else 0
            }

            override fun toString(): String {
                return "Loading(isLoading=$isLoading)"
            }
        }
    }

    /**
     * A single channel carries every state; receiveAsFlow hands each sent event to one collector
     * rather than replaying it.
     */
    private val mutableUiState: Channel<SettingsViewState> = Channel()
    val uiState: Flow<SettingsViewState> = mutableUiState.receiveAsFlow()

    // Assigned from outside after construction
    lateinit var analyticsEventsManager: AnalyticsLogger
    private val topicDao = pribevelDb.topicDao()
    private val levelDao = pribevelDb.levelDao()
    private val questionDao = pribevelDb.questionDao()
    private val statisticsDao = pribevelDb.statisticsDao()

    /**
     * Rebuilds the full row list on each call, so the sound icon reflects the sound setting at the
     * moment of loading.
     */
    fun loadSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val settings: ArrayList<ListItem> = ArrayList()
            val snToogle = SettingsRowItem(
                ESettingsRowType.SOUNDS,
                R.string.sounds,
                if (dataSyncManager.isSoundEnabled())
                    R.drawable.ic_sound_on else
                    R.drawable.ic_sound_off
            )
            settings.add(ListItem.SettingsItemRow(snToogle))
            val rtRow = SettingsRowItem(ESettingsRowType.RESET_GAME, R.string.reset_game, R.drawable.ic_reset)
            settings.add(ListItem.SettingsItemRow(rtRow))
            // The change row appears only when more than one db type exists. For example, with
            // three LANGUAGE types the title is change_language, and with a single type the row is
            // omitted. Its icon is 0.
            if (DbTypeManager.getDbTypes().size > 1) {
                val titleRes: Int = if (DbTypeManager.category == EDbTypeCategory.LANGUAGE) {
                    R.string.change_language
                } else {
                    R.string.change_country
                }
                val cdtRow = SettingsRowItem(ESettingsRowType.CHANGE_DB_TYPE, titleRes, 0)
                settings.add(ListItem.SettingsItemRow(cdtRow))
            }
            val stRow = SettingsRowItem(
                ESettingsRowType.STATISTICS,
                R.string.statistics, R.drawable.ic_statistics
            )
            settings.add(ListItem.SettingsItemRow(stRow))
            val abRow = SettingsRowItem(
                ESettingsRowType.ABOUT,
                R.string.about, R.drawable.ic_info
            )
            settings.add(ListItem.SettingsItemRow(abRow))

            // Rows reach the UI in a fixed order: sounds, reset, the optional change row,
            // statistics, about.
            sendChannelEvent(mutableUiState, SettingsViewState.SettingsInitComplete(settings, dataSyncManager.getFlagsBaseUrl()))
        }
    }

    /**
     * Loading(true) is sent before any work, and Loading(false) is sent on both success and
     * failure, so the UI's loading state is always cleared.
     */
    fun resetGame() {
        Logger.log("${SettingsViewModel::class.java.simpleName}-> resetGame Start")
        viewModelScope.launch(Dispatchers.IO) {
            val tsLong = System.currentTimeMillis()
            try {
                sendChannelEvent(mutableUiState, SettingsViewState.SettingsLoading(true))
                // Questions, levels and topics are read only for the current syncString key.
                val questions = questionDao.getQuestionsByLocale(syncString)
                val levels = levelDao.getLevelsByLocale(syncString)
                val topics = topicDao.getTopicsByLocale(syncString)
                // Statistics are read without the db type code, so every stored statistics row is reset,
                // not just those of the current type.
                val statistics = statisticsDao.getAllStatistics()

                questions.forEach {
                    it.resetData(false)
                    questionDao.updateQuestion(it)
                }

                levels.forEach {
                    it.resetData()
                    levelDao.insertLevel(it)
                }

                topics.forEach {
                    it.resetData()
                    topicDao.updateTopic(it)
                }

                statistics.forEach {
                    it.resetData()
                    statisticsDao.updateStatistics(it)
                }

                // Accumulated game time is zeroed after all rows have been rewritten.
                dataSyncManager.setGameTime(0)

            analyticsEventsManager.logEvent("reset_game")

                Logger.log("${this::class.java.simpleName}-> resetGame: Success", true)
                sendChannelEvent(mutableUiState, SettingsViewState.SettingsLoading(false))
            } catch (e: Exception) {
                // Any exception from the reads, writes or analytics lands here, and the writes
                // made before it remain in place.
                Logger.logError(e, "${this::class.java.simpleName}-> resetGame: TRY/CATCH: ${e.message}")

                analyticsEventsManager.logBug("resetGameFailure")
                sendChannelEvent(mutableUiState, SettingsViewState.SettingsLoading(false))
            }

            // Elapsed time is logged whether the reset succeeded or failed.
            val total = System.currentTimeMillis() - tsLong
            Logger.log("${this::class.java.simpleName}-> resetGame: TOTAL TIME ---------------> $total", true)
        }
    }

    /**
     * Flips the stored setting synchronously on the caller's thread and returns the new value; for
     * example, enabled true becomes false and false is returned.
     */
    fun toggleSound() : Boolean {
        val isEnabled = !dataSyncManager.isSoundEnabled()
        dataSyncManager.setSoundEnabled(isEnabled)
        return isEnabled
    }

    /**
     * Exposes the same syncString that resetGame uses to pick rows by locale.
     */
    val currentDbKey: String
        get() = syncString
}
