/*
 * Builds the list of database types with their completion percentages for the dialog, and records
 * the user's choice, reporting both through one channel of UI events. loadDbTypes reads question
 * counts per type on the IO dispatcher, sorts the rows and sends InitComplete. selectDbType stores
 * the chosen code and sends UpdateLanguage.
 */
package com.pribevel.dialogs.dbType

import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.EDbType
import com.pribevel.enums.getLanguageCodeForDbTypeCode
import com.pribevel.fragments.BaseViewModel
import app.data.GameManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.ListItem
import app.util.DbTypeManager
import app.extensions.sendChannelEvent
import app.levels.db.ProgressDao

class ChangeDbTypeDialogFragmentViewModel @Inject constructor(
    dataSyncManager: GameManager,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    sealed class UiEvent {
        data class InitComplete(
            val dbTypes: List<ListItem>,
            val flagsImagesUrl: String,
        ) : UiEvent()

        data class UpdateLanguage(
            val languageCode: String
        ) : UiEvent()
    }

    /**
     * Channel() is created without a buffer, and receiveAsFlow hands each event to only one
     * collector.
     */
    private val uiEvents = Channel<UiEvent>()
    val events: Flow<UiEvent> = uiEvents.receiveAsFlow()

    val titleDao: ProgressDao = pribevelDb.questionDao()

    fun loadDbTypes() {
        viewModelScope.launch(Dispatchers.IO) {
            val listItems = mutableListOf<ListItem>()
            // Iterates over a copy of the manager's list.
            for (eDbType in ArrayList(DbTypeManager.getDbTypes())) {
                var completePercent = 0
                val completedCount = titleDao.countSolvedByLocale(eDbType.code) ?: 0
                val totalCount = titleDao.countByLocale(eDbType.code) ?: 0
                // Null counts become 0, and a zero total skips the division; e.g. 7 solved of 20
                // gives 7 * 100 / 20 = 35, with the integer result truncated.
                if (completedCount != 0 && totalCount != 0) {
                    completePercent = completedCount * 100 / totalCount
                }
                listItems.add(
                    ListItem.DbTypeModel(
                        DbTypeItem(
                            eDbType = eDbType,
                            completePercent = completePercent,
                            isCurrentDbType = eDbType.code == syncString,
                        )
                    )
                )
            }

            if (listItems.size > 1) {
                // Orders rows by completion, highest first.
                listItems.sortWith(DbTypeComparator())
            }
            sendChannelEvent(
                uiEvents,
                UiEvent.InitComplete(
                    dbTypes = listItems,
                    flagsImagesUrl = dataSyncManager.getFlagsBaseUrl()
                )
            )
        }
    }

    fun selectDbType(eDbType: EDbType) {
        setSyncValue(eDbType.code)
        viewModelScope.sendChannelEvent(
            uiEvents,
            UiEvent.UpdateLanguage(eDbType.code.getLanguageCodeForDbTypeCode())
        )
    }
}
