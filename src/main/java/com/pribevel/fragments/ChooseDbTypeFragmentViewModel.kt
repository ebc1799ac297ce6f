/*
 * Builds the list of selectable database types and holds a pending choice until the user confirms
 * it. init seeds the pending code from FirebaseTracker's country code, builds the items on the IO
 * dispatcher and sends InitComplete with the flags base URL. confirmSelection compares the pending
 * code with syncString to choose between UpdateLanguage and Dismiss, then copies the pending code
 * into syncString.
 */
package com.pribevel.fragments

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import app.data.GameManager
import app.extensions.sendChannelEvent
import app.levels.db.ProgressDao
import com.pribevel.dataClasses.DbTypeItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.enums.EDbType
import com.pribevel.enums.getLanguageCodeForDbTypeCode
import app.helpers.FirebaseTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.ListItem
import app.util.DbTypeManager

class ChooseDbTypeFragmentViewModel @ViewModelInject constructor(
    private val application: Application,
    dataSyncManager: GameManager,
    pribevelDb: PribevelDatabase
) : BaseViewModel(dataSyncManager) {

    //region Properties
    private val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()

    private val dao: ProgressDao = pribevelDb.questionDao()

    /**
     * Empty until init or selectDbType sets it, so calling confirmSelection before either compares
     * syncString with an empty code.
     */
    private var currentDbTypeCode: String = ""
    //endregion

    //region Init
    fun init() {
        // Set synchronously before the launch, so InitComplete carries this value.
        currentDbTypeCode = FirebaseTracker.getCountryCode(context = application)
        viewModelScope.launch(Dispatchers.IO) {
            val dbTypes = arrayListOf<ListItem>()
            DbTypeManager.getDbTypes().map {
                // completePercent is always 0 here. The item marked current is the one matching
                // syncString, not the pending code sent alongside it.
                dbTypes.add(
                    ListItem.DbTypeModel(
                        DbTypeItem(
                            eDbType = it,
                            completePercent = 0,
                            isCurrentDbType = syncString == it.code
                        )
                    )
                )
            }

            sendChannelEvent(
                eventChannel,
                Event.InitComplete(
                    dbTypes,
                    currentDbTypeCode,
                    dataSyncManager.getFlagsBaseUrl()
                )
            )
        }
    }
    //endregion

    //region redirect for onclicks
    fun confirmSelection() {
        // Example: if syncString is "X" and the pending code is "Y", UpdateLanguage carries the
        // language code mapped from "Y". If both are "X", only Dismiss is sent.
        if (syncString != currentDbTypeCode) {
            viewModelScope.sendChannelEvent(
                eventChannel,
                Event.UpdateLanguage(currentDbTypeCode.getLanguageCodeForDbTypeCode())
            )
        } else {
            viewModelScope.sendChannelEvent(eventChannel, Event.Dismiss)
        }
        // Runs in both branches, so the confirmed code becomes the new syncString.
        syncString = currentDbTypeCode
    }
    //endregion

    //region onClicks
    fun selectDbType(dbType: EDbType) {
        // No event is sent, so the view gets no feedback from here.
        currentDbTypeCode = dbType.code
    }
    //endregion

    sealed class Event {
        object Dismiss : Event()
        data class InitComplete(
            val dbTypes: List<ListItem>,
            val currentDbTypeCode: String,
            val flagsImagesUrl: String
        ) : Event()

        data class UpdateLanguage(val languageCode: String) : Event()
    }
}
